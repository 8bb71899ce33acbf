package s3;

/** Stands for kotlin.jvm.internal.Ref.BooleanRef: a holder the app's lambdas share; l is the element. */
public final class h {
    public boolean l;
}
