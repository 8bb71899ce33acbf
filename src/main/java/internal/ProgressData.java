package internal;

/** Stands for kotlin.jvm.internal.Ref.LongRef under the name the download progress uses. */
public final class ProgressData {
    public long downloaded;
}
