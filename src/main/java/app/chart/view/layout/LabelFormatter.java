/*
 * A size-aware filter whose label is taken from StringTable.label().
 */
package app.chart.view.layout;

import app.graphics.StringTable;
import app.gl.filter.SizeAwareFilter;

public class LabelFormatter extends SizeAwareFilter {
  @Override
  public String label() {
    return StringTable.label();
  }
}
