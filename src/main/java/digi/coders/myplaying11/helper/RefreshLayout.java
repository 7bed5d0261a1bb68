/*
 * A callback with one no-argument method, so a lambda can implement it.
 */
package digi.coders.myplaying11.helper;

public interface RefreshLayout {
    void onRefresh();
}
