/*
 * Coroutine block that emits Boolean.FALSE with a null second argument to a DelimitedRangeSearch.
 * invoke casts its arguments, makes a fresh copy through create on the caller's continuation, and
 * runs that copy's invokeSuspend with Unit. The copy keeps this block's flow and label. Every
 * label takes the same steps, so label changes which branch runs but not what happens.
 */
package app.player;

import app.music.MusicUtils;
import app.playlist.DelimitedRangeSearch;
import kotlin.Unit;
import coroutine.SuspendBlock;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class EmitFalseContinuation extends SuspendBlock implements Function2<Object, Object, Object> {

    /**
     * Picks a branch in create, invoke and invokeSuspend. create copies values 0 to 4 as they are
     * and any other value as 5, so a label of 9 becomes 5, which still runs the default branch.
     */
    public final int label;
    /**
     * Receiver of the emitted pair; create passes this same reference to each copy, so every copy
     * emits to one target.
     */
    public final DelimitedRangeSearch flow;

    /**
     * The continuation is handed to SuspendBlock; label and flow are only stored here.
     */
    public EmitFalseContinuation(DelimitedRangeSearch flow, Continuation continuation, int label) {
        super(continuation);
        this.label = label;
        this.flow = flow;
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        switch (this.label) {
            case 0:
                return new EmitFalseContinuation(this.flow, continuation, 0);
            case 1:
                return new EmitFalseContinuation(this.flow, continuation, 1);
            case 2:
                return new EmitFalseContinuation(this.flow, continuation, 2);
            case 3:
                return new EmitFalseContinuation(this.flow, continuation, 3);
            case 4:
                return new EmitFalseContinuation(this.flow, continuation, 4);
            default:
                return new EmitFalseContinuation(this.flow, continuation, 5);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.label) {
            case 0:
                // obj must be a CoroutineScope and obj2 a Continuation, or the casts throw
                // ClassCastException before anything is emitted. Whatever invokeSuspend returns is
                // dropped and Unit is returned instead.
                EmitFalseContinuation list = (EmitFalseContinuation)
                        create((Continuation) obj2, (CoroutineScope) obj);
                Unit unit = Unit.INSTANCE;
                list.invokeSuspend(unit);
                return unit;
            case 1:
                EmitFalseContinuation list2 = (EmitFalseContinuation)
                        create((Continuation) obj2, (CoroutineScope) obj);
                Unit unit2 = Unit.INSTANCE;
                list2.invokeSuspend(unit2);
                return unit2;
            case 2:
                EmitFalseContinuation list3 = (EmitFalseContinuation)
                        create((Continuation) obj2, (CoroutineScope) obj);
                Unit unit3 = Unit.INSTANCE;
                list3.invokeSuspend(unit3);
                return unit3;
            case 3:
                EmitFalseContinuation list4 = (EmitFalseContinuation)
                        create((Continuation) obj2, (CoroutineScope) obj);
                Unit unit4 = Unit.INSTANCE;
                list4.invokeSuspend(unit4);
                return unit4;
            case 4:
                EmitFalseContinuation list5 = (EmitFalseContinuation)
                        create((Continuation) obj2, (CoroutineScope) obj);
                Unit unit5 = Unit.INSTANCE;
                list5.invokeSuspend(unit5);
                return unit5;
            default:
                EmitFalseContinuation list6 = (EmitFalseContinuation)
                        create((Continuation) obj2, (CoroutineScope) obj);
                Unit unit6 = Unit.INSTANCE;
                list6.invokeSuspend(unit6);
                return unit6;
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {

        switch (this.label) {
            case 0:
                // The resume value goes through MusicUtils.rethrowIfFailure ahead of the emit.
                MusicUtils.rethrowIfFailure(obj);
                Boolean flag = Boolean.FALSE;
                // FALSE is sent with null as the second argument and the emit's return value is
                // ignored; the block then finishes with Unit.
                this.flow.emit(flag, null);
                return Unit.INSTANCE;
            case 1:
                MusicUtils.rethrowIfFailure(obj);
                Boolean flag2 = Boolean.FALSE;
                this.flow.emit(flag2, null);
                return Unit.INSTANCE;
            case 2:
                MusicUtils.rethrowIfFailure(obj);
                Boolean flag3 = Boolean.FALSE;
                this.flow.emit(flag3, null);
                return Unit.INSTANCE;
            case 3:
                MusicUtils.rethrowIfFailure(obj);
                Boolean flag4 = Boolean.FALSE;
                this.flow.emit(flag4, null);
                return Unit.INSTANCE;
            case 4:
                MusicUtils.rethrowIfFailure(obj);
                Boolean flag5 = Boolean.FALSE;
                this.flow.emit(flag5, null);
                return Unit.INSTANCE;
            default:
                MusicUtils.rethrowIfFailure(obj);
                Boolean flag6 = Boolean.FALSE;
                this.flow.emit(flag6, null);
                return Unit.INSTANCE;
        }
    }
}
