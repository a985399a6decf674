package plugin.library;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
}
