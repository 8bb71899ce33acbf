package app.api;

/** The NetEase search service's lazily made client; its instance carries no state. */
public final class NetEaseApi {
}
