package galmerix.hdcamera.TextStickerDemo;

/**
 * What a sticker on the editor's frame calls back into.
 */
public class TextStickerHelper {

    public interface StickerControlListener {
        /**
         * Hides the controls of every sticker on the frame.
         */
        void onHideControls();
    }
}
