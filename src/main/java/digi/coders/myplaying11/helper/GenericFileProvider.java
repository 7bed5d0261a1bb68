/*
 * Subclasses FileProvider without changes, so it behaves exactly like FileProvider.
 */
package digi.coders.myplaying11.helper;

import androidx.core.content.FileProvider;

public class GenericFileProvider extends FileProvider {
}
