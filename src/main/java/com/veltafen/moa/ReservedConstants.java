/*
 * Declares an empty final class with no fields or methods.
 */
package com.veltafen.moa;

public final class ReservedConstants {
}
