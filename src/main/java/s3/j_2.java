package s3;

/** Stands for kotlin.jvm.internal.Ref.LongRef: a holder the app's lambdas share; l is the element. */
public final class j_2 {
    public long l;
}
