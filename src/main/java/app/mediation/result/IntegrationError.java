/*
 * Fixed set of two integration error constants with no extra behavior.
 */
package app.mediation.result;

public enum IntegrationError {
    SDK_NOT_INTEGRATED, CLEAR_TEXT_PERMITTED_IS_FALSE
}
