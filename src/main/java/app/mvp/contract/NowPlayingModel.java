package app.mvp.contract;

/** The now-playing screen's model (SoundModel) under the name its listeners cast to. */
public interface NowPlayingModel extends SoundModel {
}
