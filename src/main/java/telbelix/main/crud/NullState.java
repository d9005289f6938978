/*
 * A placeholder state whose rendering is always a new, empty panel.
 */
package telbelix.main.crud;

import javax.swing.JPanel;

class NullState extends AbstractState {
  
  NullState(Crud context) {
    super(context);
  }
  
  @Override
  public JPanel getRendering() {
    return new JPanel();
  }
}
