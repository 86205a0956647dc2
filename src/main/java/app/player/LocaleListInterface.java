package app.player;

/**
 * The list behind a LocaleListCompat: the platform LocaleList from API 24, an array before.
 * LocaleListCompat compares, hashes and prints through it.
 */
public interface LocaleListInterface {
}
