/*
 * Multiplies a SeekBar's max and progress by factor once, at construction, so the bar moves in
 * finer steps while callers set and read whole units; with factor 10, raw progress 157 reads back
 * as 15.
 */
package au.com.melvefen.payattable.payflow.tip;

import android.widget.SeekBar;

public class SeekBarWrapper {
	private final SeekBar seekBar;
	private final int factor;

	public SeekBarWrapper(final SeekBar seekBar, final int factor) {
		this.seekBar = seekBar;
		this.factor = factor;
		seekBar.setMax(seekBar.getMax() * factor);
		seekBar.setProgress(seekBar.getProgress() * factor);
	}

	public void setProgress(final int progress) {
		seekBar.setProgress(progress * factor);
	}

	public int getProgress() {
		return seekBar.getProgress() / factor;
	}

	public int getMax() {
		return seekBar.getMax() / factor;
	}
}
