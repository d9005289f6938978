/*
 * Non-resizable dialog that renders its state once when built and titles itself "owner title |
 * state title". It sizes itself to that content and disposes on close.
 */
package telbelix.main.crud;

import javax.swing.JDialog;

import telbelix.main.CompositeFrame;

class StateDialog extends JDialog {
  AbstractState state;
  
  StateDialog(CompositeFrame owner, AbstractState state) {
    super(owner);
    this.state = state;
    add(this.state.getRendering());
    setTitle(owner.getTitle() + " | " + this.state.getTitle());
    setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
    setResizable(false);
    pack();
  }
  
  AbstractState getState() {
    return state;
  }
}
