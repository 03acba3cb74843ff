package app.sdk.core.common.fallback;

/**
 * Supplies values for analytics events where the SDK has none.
 */
public interface EventsFallbackProvider {
}
