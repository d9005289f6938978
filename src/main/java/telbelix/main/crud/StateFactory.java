/*
 * Creates dialog states from the State enum. The overload that takes an id builds the record-bound
 * detail and edit states; the one without builds the add and null states.
 */
package telbelix.main.crud;

import telbelix.helpers.I18N;

class StateFactory {
  enum State {VIEW, DETAIL, EDIT, ADD, NULL}
  
  private StateFactory() {
    // Prevent instantiation.
  }
  
  static AbstractState getState(Crud crud, State state, int id) {
    if (state == State.DETAIL) {
      return new DetailState(crud, id);
    } else
    if (state == State.EDIT) {
      return new EditState(crud, id);
    } else {
      // Any other value, VIEW included, throws with the localized message, the state and the id.
      throw new IllegalArgumentException(I18N.getMessage("invalidState") +
                                         " " + state + ", id " + id + ".");
    }
  }
  
  static AbstractState getState(Crud crud, State state) {
    if (state == State.ADD) {
      return new AddState(crud);
    } else
    if (state == State.NULL) {
      return new NullState(crud);
    } else {
      throw new IllegalArgumentException(I18N.getMessage("invalidState") +
                                         " " + state + ".");
    }
  }
}
