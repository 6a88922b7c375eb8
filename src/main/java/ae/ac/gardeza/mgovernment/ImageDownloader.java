package ae.ac.gardeza.mgovernment;

import android.graphics.Bitmap;

public class ImageDownloader {

	/*
	 * Told when a document's picture has been downloaded.
	 */
	public interface ImageLoaderListener {
		/**
		 * Gets the downloaded picture together with the document it belongs to; the attacher's
		 * gallery adapter receives this.
		 */
		void onImageDownloaded(Bitmap bmp, Information info);
	}
}
