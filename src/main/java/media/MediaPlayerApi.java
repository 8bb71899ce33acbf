package media;

/**
 * Stands for Media3's Player, which PlayerBase implements. Empty: ValueDecoder and StreamReader
 * extend PlayerBase but are not players.
 */
public interface MediaPlayerApi {
}
