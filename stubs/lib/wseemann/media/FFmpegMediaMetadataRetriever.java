// Stand-in for FFmpegMediaMetadataRetriever (not served): reads a file's metadata, here through
// Android's own MediaMetadataRetriever ("duration" in ms).
package wseemann.media;

import android.media.MediaMetadataRetriever;

public class FFmpegMediaMetadataRetriever {
    private final MediaMetadataRetriever retriever = new MediaMetadataRetriever();

    public void setDataSource(String path) {
        retriever.setDataSource(path);
    }

    public String extractMetadata(String key) {
        return "duration".equals(key) ? retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION) : null;
    }

    public void release() throws java.io.IOException {
        retriever.release();
    }
}
