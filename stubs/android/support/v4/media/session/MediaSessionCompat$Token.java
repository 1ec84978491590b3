/*
 * Stand-in for the media session token that ParcelableCreator builds: keeps the framework token or
 * binder.
 */
package android.support.v4.media.session;

public class MediaSessionCompat$Token {
    public final Object inner;

    public MediaSessionCompat$Token(Object inner) {
        this.inner = inner;
    }
}
