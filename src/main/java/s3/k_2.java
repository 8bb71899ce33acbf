package s3;

/** Stands for kotlin.jvm.internal.Ref.ObjectRef: a holder the app's lambdas share; m is the element. */
public final class k_2 implements java.io.Serializable {
    public Object m;
}
