/*
 * Holds a sort field and direction for a view; setting the direction to NONE also clears the
 * field.
 */
package telbelix.main.crud;

public class ViewSorting {
  enum Direction {ASC, DESC, NONE};

  private String     field;        // Field name.
  private Direction  direction;    // ASC, DESC or NONE.

  ViewSorting(String field, Direction direction) {
    this.field = field;
    this.direction = direction;
  }

  @Override
  public String toString() {
    // Prefixes Object's default class-and-hash text, e.g. "...ViewSorting@1b6d3586 | field: name,
    // direction: ASC".
    return    super.toString()
            + " | "
            + "field: "
            + field
            + ", "
            + "direction: "
            + direction
    ;
  }

  String getField() {
    return field;
  }

  Direction getDirection() {
    return direction;
  }

  void setField(String field) {
    this.field = field;
  }

  void setDirection(Direction direction) {
    this.direction = direction;
    if (direction == Direction.NONE) {
      setField(null);
    }
  }
}
