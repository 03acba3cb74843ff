/*
 * The setter fills only an empty slot with a non-null provider and throws otherwise.
 */
package app.sdk.core.common.fallback;

/**
 * Holds the one fallback provider for analytics events.
 */
public class FallbackProviderRegistry {
    public EventsFallbackProvider provider;

    public synchronized void setFallbackProvider(EventsFallbackProvider provider) throws FallbackProviderException {
        // Synchronized, so two concurrent callers cannot both pass this check.
        if (provider == null || this.provider != null) {
            throw new FallbackProviderException();
        }
        this.provider = provider;
    }

    public static class FallbackProviderException extends Exception {
    }
}
