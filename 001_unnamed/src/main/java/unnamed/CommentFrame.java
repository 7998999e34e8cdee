/*
 * Immutable comment frame with id "COMM" that holds language, description and text, and is
 * compared and hashed by value over all three fields.
 */
package unnamed;

import java.util.Objects;

public final class CommentFrame extends Id3Frame {
    public final String language;
    public final String description;
    public final String text;

    public CommentFrame(String language, String description, String text) {
        super("COMM");
        this.language = language;
        this.description = description;
        this.text = text;
    }

    /**
     * Matches only objects of exactly this class. Each field is compared with Objects.equals, so
     * two null fields count as equal.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null) {
            Class<?> cls = obj.getClass();
            if (CommentFrame.class == cls) {
                CommentFrame commentFrame = (CommentFrame) obj;
                if (Objects.equals(this.description, commentFrame.description) && Objects.equals(this.language, commentFrame.language) && Objects.equals(this.text, commentFrame.text)) {
                    return true;
                }
                return false;
            }
            return false;
        }
        return false;
    }

    /**
     * Computes ((527 + language)*31 + description)*31 + text, with null counting as 0. With all
     * fields null: 527*31 = 16337, then 16337*31 = 506447. Equal frames get equal hashes, as
     * equals requires.
     */
    @Override
    public final int hashCode() {
        int hashCode;
        String languageValue = this.language;
        int descriptionHash = 0;
        if (languageValue != null) {
            hashCode = languageValue.hashCode();
        } else {
            hashCode = 0;
        }
        int partialHash = (hashCode + 527) * 31;
        String descriptionValue = this.description;
        if (descriptionValue != null) {
            descriptionHash = descriptionValue.hashCode();
        }
        int combinedHash = (partialHash + descriptionHash) * 31;
        String textValue = this.text;
        return combinedHash + (textValue != null ? textValue.hashCode() : 0);
    }

    /**
     * The id inherited from Id3Frame leads the string.
     */
    @Override
    public final String toString() {
        return this.id + ": language=" + this.language + ", description=" + this.description + ", text=" + this.text;
    }
}
