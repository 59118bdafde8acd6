package app.player;

import java.util.ArrayList;
import java.util.List;

import jp.tortetor.app.mvp.model.entity.SoundInfo;

/**
 * The playlist a drama's episode list hands over when one of its episodes is played, and the
 * index of that episode in it.
 */
public final class PlaylistManager {
    private static final PlaylistManager INSTANCE = new PlaylistManager();

    public int currentIndex;
    public final List<SoundInfo> playlist = new ArrayList<>();

    public static PlaylistManager getInstance() {
        return INSTANCE;
    }
}
