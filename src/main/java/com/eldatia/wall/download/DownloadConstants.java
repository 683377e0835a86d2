/*
 * Declares an empty final class with no fields or methods.
 */
package com.eldatia.wall.download;

public final class DownloadConstants {
}
