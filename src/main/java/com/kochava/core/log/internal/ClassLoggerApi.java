/*
 * Declares a per-class logging contract with five severity levels (trace, debug, info, warn,
 * error). Each level comes in six message shapes: free text, an unexpected exception, an invalid
 * state, a truncated parameter, an invalid parameter and a named diagnostic.
 */
package com.kochava.core.log.internal;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The AnyThread annotation marks every method as callable from any thread, so implementations
 * cannot assume they run on the main thread.
 */
@AnyThread
public interface ClassLoggerApi
{
    /**
     * Free-text methods accept any object, including null.
     */
    void trace(@Nullable Object addText);
    void debug(@Nullable Object addText);
    void info(@Nullable Object addText);
    void warn(@Nullable Object addText);
    void error(@Nullable Object addText);

    /**
     * From this group on, each method takes the calling method's name as a non-null first
     * argument.
     */
    void traceUnknownException(@NonNull String methodName, @NonNull Throwable exception);
    void debugUnknownException(@NonNull String methodName, @NonNull Throwable exception);
    void infoUnknownException(@NonNull String methodName, @NonNull Throwable exception);
    void warnUnknownException(@NonNull String methodName, @NonNull Throwable exception);
    void errorUnknownException(@NonNull String methodName, @NonNull Throwable exception);

    void traceInvalidState(@NonNull String methodName, @NonNull String reason);
    void debugInvalidState(@NonNull String methodName, @NonNull String reason);
    void infoInvalidState(@NonNull String methodName, @NonNull String reason);
    void warnInvalidState(@NonNull String methodName, @NonNull String reason);
    void errorInvalidState(@NonNull String methodName, @NonNull String reason);

    /**
     * The character limit is a plain int, so it cannot be null.
     */
    void traceTruncatedParameter(@NonNull String methodName, @NonNull String className, final int characterLimit);
    void debugTruncatedParameter(@NonNull String methodName, @NonNull String className, final int characterLimit);
    void infoTruncatedParameter(@NonNull String methodName, @NonNull String className, final int characterLimit);
    void warnTruncatedParameter(@NonNull String methodName, @NonNull String className, final int characterLimit);
    void errorTruncatedParameter(@NonNull String methodName, @NonNull String className, final int characterLimit);

    /**
     * Only the trailing text is nullable here, so the extra detail is optional while the method
     * and parameter names are required.
     */
    void traceInvalidParameter(@NonNull String methodName, @NonNull String parameterName, @Nullable String addText);
    void debugInvalidParameter(@NonNull String methodName, @NonNull String parameterName, @Nullable String addText);
    void infoInvalidParameter(@NonNull String methodName, @NonNull String parameterName, @Nullable String addText);
    void warnInvalidParameter(@NonNull String methodName, @NonNull String parameterName, @Nullable String addText);
    void errorInvalidParameter(@NonNull String methodName, @NonNull String parameterName, @Nullable String addText);

    /**
     * Diagnostics take just a non-null name and no extra text.
     */
    void traceDiagnostic(@NonNull String name);
    void debugDiagnostic(@NonNull String name);
    void infoDiagnostic(@NonNull String name);
    void warnDiagnostic(@NonNull String name);
    void errorDiagnostic(@NonNull String name);
}
