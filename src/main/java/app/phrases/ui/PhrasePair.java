/*
 * Immutable holder for the two halves of one pipe-separated phrase entry.
 */
package app.phrases.ui;

public class PhrasePair {

    public final String first;
    public final String second;

    public PhrasePair(String first, String second) {
        this.first = first;
        this.second = second;
    }
}
