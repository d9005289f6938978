/*
 * Maps each comparison operator to the single character shown for it in the interface. It converts
 * a chosen character back to its operator by a linear search over all constants.
 */
package telbelix.enums;

public enum Operator {

    EQUAL_TO('='),
    NOT_EQUAL_TO('\u2260'),
    GREATER_THAN('>'),
    GREATER_OR_EQUAL_TO('\u2265'),
    LESSER_THAN('<'),
    LESSER_OR_EQUAL_TO('\u2264');

    private final char character;

    private Operator(char character) {
        this.character = character;
    }

    public char getCharacter() {
        return this.character;
    }

    /**
     * Builds the array in declaration order, so index i holds the symbol of values()[i].
     */
    public static Character[] getCharacters() {
        Operator[] operators = values();
        Character[] characters = new Character[values().length];

        for (int i = 0; i < operators.length; i++) {
            characters[i] = operators[i].getCharacter();
        }

        return characters;
    }

    /**
     * A null argument fails when it is unboxed for the == test. A character that matches no
     * constant returns null.
     */
    public static Operator getOperatorForCharacter(Character character) {
        for (Operator operator : values()) {
            if (operator.getCharacter() == character) {
                return operator;
            }
        }
        return null;
    }
}
