package app.api;

/** The CoolMe search service's lazily made client; its instance carries no state. */
public final class CoolMeApi {
}
