/*
 * Non-resizable dialog that renders its state once when built and titles itself "owner title |
 * state title". It sizes itself to that content, and the title bar's close goes through its crud's
 * closeDialog, as the dialogs' Close buttons do.
 */
package telbelix.main.crud;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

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
    addWindowListener(new WindowAdapter() {
      @Override
      public void windowClosing(WindowEvent e) {
        state.getCrud().closeDialog();
      }
    });
    setResizable(false);
    pack();
  }
  
  AbstractState getState() {
    return state;
  }
}
