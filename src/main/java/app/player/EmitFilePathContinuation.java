/*
 * Coroutine block that emits Boolean.TRUE together with the absolute path of a stored File to a
 * DelimitedRangeSearch. invoke casts its arguments, builds a copy through create on the caller's
 * continuation and runs that copy's invokeSuspend with Unit. create keeps labels 0 and 1 and turns
 * any other label into 2, and every branch does the same emit.
 */
package app.player;

import app.music.MusicUtils;
import app.playlist.DelimitedRangeSearch;
import kotlin.Unit;
import coroutine.SuspendBlock;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import java.io.File;

public final class EmitFilePathContinuation extends SuspendBlock implements Function2<Object, Object, Object> {

    public final int label;
    public final DelimitedRangeSearch flow;
    /**
     * File whose path is emitted; the path is read only when the block runs, not when it is built.
     */
    public final File file;

    public EmitFilePathContinuation(DelimitedRangeSearch flow, File file, Continuation continuation, int label) {
        super(continuation);
        this.label = label;
        this.flow = flow;
        this.file = file;
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        switch (this.label) {
            case 0:
                return new EmitFilePathContinuation(this.flow, this.file, continuation, 0);
            case 1:
                return new EmitFilePathContinuation(this.flow, this.file, continuation, 1);
            default:
                return new EmitFilePathContinuation(this.flow, this.file, continuation, 2);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.label) {
            case 0:
                // The casts throw ClassCastException if obj is not a CoroutineScope or obj2 is not
                // a Continuation; the result of invokeSuspend is dropped and Unit returned.
                EmitFilePathContinuation list = (EmitFilePathContinuation)
                        create((Continuation) obj2, (CoroutineScope) obj);
                Unit unit = Unit.INSTANCE;
                list.invokeSuspend(unit);
                return unit;
            case 1:
                EmitFilePathContinuation list2 = (EmitFilePathContinuation)
                        create((Continuation) obj2, (CoroutineScope) obj);
                Unit unit2 = Unit.INSTANCE;
                list2.invokeSuspend(unit2);
                return unit2;
            default:
                EmitFilePathContinuation list3 = (EmitFilePathContinuation)
                        create((Continuation) obj2, (CoroutineScope) obj);
                Unit unit3 = Unit.INSTANCE;
                list3.invokeSuspend(unit3);
                return unit3;
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {

        switch (this.label) {
            case 0:
                MusicUtils.rethrowIfFailure(obj);
                Boolean flag = Boolean.TRUE;
                // getAbsolutePath resolves a relative File against the current working directory,
                // so new File("a.mp3") run from /data gives /data/a.mp3.
                String absolutePath = this.file.getAbsolutePath();
                // TRUE and the path go out with no continuation, and the emit's return value is
                // ignored.
                this.flow.emit(flag, absolutePath);
                return Unit.INSTANCE;
            case 1:
                MusicUtils.rethrowIfFailure(obj);
                Boolean flag2 = Boolean.TRUE;
                String absolutePath2 = this.file.getAbsolutePath();
                this.flow.emit(flag2, absolutePath2);
                return Unit.INSTANCE;
            default:
                MusicUtils.rethrowIfFailure(obj);
                Boolean flag3 = Boolean.TRUE;
                String absolutePath3 = this.file.getAbsolutePath();
                this.flow.emit(flag3, absolutePath3);
                return Unit.INSTANCE;
        }
    }
}
