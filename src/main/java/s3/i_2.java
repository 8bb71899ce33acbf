package s3;

/** Stands for kotlin.jvm.internal.Ref.IntRef: a holder the app's lambdas share; l is the element. */
public final class i_2 {
    public int l;
}
