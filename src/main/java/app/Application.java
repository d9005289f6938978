/*
 * Opens a small Swing launcher window whose four buttons each build and configure a telbelix view
 * over the development database config "telbelix.resources.devel". Every button click reaches
 * actionPerformed, which matches the event source to a button and calls that button's handler.
 * Each handler makes a new Config and Crud in local variables, then sets the table, key, options,
 * filters and components. It passes the finished Crud to EventQueue.invokeLater, so Crud must be a
 * Runnable. The third and fourth handlers also build an inner CrossCrud or Crud, pass it the outer
 * crud, attach it with addInnerComposite, and schedule only the outer one.
 */
package app;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.LinkedHashSet;

import telbelix.components.database.DatabaseComponentFactory;
import telbelix.components.decorators.DecoratorFactory;
import telbelix.components.decorators.Null;
import telbelix.components.decorators.Prefix;
import telbelix.components.displayables.Count;
import telbelix.components.displayables.DisplayableComponentFactory;
import telbelix.components.updatables.UpdatableComponent;
import telbelix.components.updatables.UpdatableComponentFactory;
import telbelix.db.Config;
import telbelix.enums.Option;
import telbelix.filters.FilterFactory;
import telbelix.helpers.Screen;
import telbelix.main.crosscrud.CrossCrud;
import telbelix.main.crud.Crud;

/**
 * The frame registers itself as the one listener for all four buttons, so new buttons need both
 * addActionListener(this) and a branch in actionPerformed.
 */
public class Application extends javax.swing.JFrame implements java.awt.event.ActionListener {

	/**
     * Creates new form Application
     */
    public Application() {
        initComponents();
		
		setName("TEST");
		setTitle("TEST");
		// Runs after initComponents because getWidth and getHeight are only the packed size once
		// pack() has run; before that they would be zero.
		setLocation(Screen.setX(getWidth()), Screen.setY(getHeight()));
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        jButton1 = new javax.swing.JButton();
        jButton2 = new javax.swing.JButton();
        jButton3 = new javax.swing.JButton();
        jButton4 = new javax.swing.JButton();

        // EXIT_ON_CLOSE ends the whole JVM when this launcher closes, including any crud views
        // opened from it.
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);

        jButton1.setText("Categories");
        jButton1.setName("jButton1"); // NOI18N
        // Routing goes through this frame's actionPerformed instead of one anonymous listener per
        // button.
        jButton1.addActionListener(this);

        jButton2.setText("Items");
        jButton2.setName("jButton2"); // NOI18N
        jButton2.addActionListener(this);

        jButton3.setText("Items in categories");
        jButton3.setName("jButton3"); // NOI18N
        jButton3.addActionListener(this);

        jButton4.setText("Colors + items");
        jButton4.setName("jButton4"); // NOI18N
        jButton4.addActionListener(this);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The first three buttons sit in a parallel group created with resizable false, so they
        // share one width; jButton4 has a preferred width of 123 and may stretch to
        // Short.MAX_VALUE.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
                        .addComponent(jButton3, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jButton1, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jButton2, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addComponent(jButton4, javax.swing.GroupLayout.DEFAULT_SIZE, 123, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Stacks the buttons top to bottom in the order 1, 2, 3, 4 with unrelated-size gaps; the
        // last container gap can grow, so extra height falls below the buttons.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jButton1)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jButton2)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jButton3)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jButton4)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // pack() fixes the frame size that the constructor then uses to place the window.
        pack();
    }
	
	

	/**
	 * @param args the command line arguments
	 */
	public static void main(String args[]) {
		/* Create and display the form */
		java.awt.EventQueue.invokeLater(new Runnable() {

			@Override
			public void run() {
				// Built inside invokeLater, so the frame is created and shown on the event
				// dispatch thread.
				new Application().setVisible(true);
			}
		});
	}

	@Override
	public void actionPerformed(java.awt.event.ActionEvent e) {
		// Matches by object identity with the button fields; an event from any other source falls
		// through every branch and is ignored.
		if(e.getSource() == jButton1) {
			jButton1ActionPerformed(e);
		} else if(e.getSource() == jButton2) {
			jButton2ActionPerformed(e);
		} else if(e.getSource() == jButton3) {
			jButton3ActionPerformed(e);
		} else if(e.getSource() == jButton4) {
			jButton4ActionPerformed(e);
		}
	}
	
	/**
	 * Plain single-table crud over a_category. Each column appears twice: once as a display
	 * component for VIEW and DETAIL, and once as an updatable component for EDIT and ADD.
	 */
	private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {
		
		Crud crud = new Crud(new Config("telbelix.resources.devel"));
		
		crud.setCid("categories");
		crud.setTitle("Categories");
		
		crud.setTable("a_category");
		crud.setKey("id_category");
		// The order and most filter columns use the prefix tt. for the main table, while this
		// search filter names the bare column name.
		crud.setOrderBy("tt.name ASC");

		crud.addOptions(EnumSet.of(Option.VIEW, Option.DETAIL, Option.EDIT, Option.ADD, Option.DELETE));
		
		crud.addFilter(FilterFactory.getSearchFilter(crud, "ccc", "Category name", new String[] {
			"name"
		}));
		
		crud.addComponent(DatabaseComponentFactory.getText(crud, "name", "Category name", EnumSet.of(Option.VIEW, Option.DETAIL)));
		crud.addComponent(DatabaseComponentFactory.getText(crud, "pwd", "Password", EnumSet.of(Option.VIEW, Option.DETAIL)));
		crud.addComponent(DatabaseComponentFactory.getDate(crud, "x_year", "Year", EnumSet.of(Option.VIEW, Option.DETAIL), "yyyy"));
		
		crud.addComponent(UpdatableComponentFactory.getInput(crud, "name", "Category name", EnumSet.of(Option.EDIT, Option.ADD)));
		crud.addComponent(UpdatableComponentFactory.getPassword(crud, "pwd", "Password", EnumSet.of(Option.EDIT, Option.ADD)));
		// The year select is wrapped in the Null decorator before it is added; the three int
		// arguments go to getYearSelect unchanged.
		crud.addComponent(new Null(UpdatableComponentFactory.getYearSelect(crud, "x_year", "Year", EnumSet.of(Option.EDIT, Option.ADD), 1980, 2050, 2020)));
		
		// Scheduled rather than run directly, so the click handler returns before the crud runs on
		// the event thread.
		java.awt.EventQueue.invokeLater(crud);
	}
	
	private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {
		
		Crud crud = new Crud(new Config("telbelix.resources.devel"));
		
		crud.setCid("items");
		crud.setTitle("Items");
		
		crud.setTable("a_item");
		crud.setKey("id_item");
		// The left join gives a_color the alias c, which the color text component below refers to.
		crud.addLeftJoin("a_color AS c USING(id_color)");
		crud.setOrderBy("tt.name ASC");

		crud.addOptions(EnumSet.of(Option.VIEW, Option.DETAIL, Option.EDIT, Option.ADD, Option.DELETE));

		crud.addFilter(FilterFactory.getSearchFilter(crud, "aaa", "Item name", new String[] {
			"tt.name"
		}));
		
		crud.addFilter(FilterFactory.getSearchFilter(crud, "bbb", "Description", new String[] {
			"tt.description"
		}));
		
		// The select filter reads its options from a_color, using id_color as the key and name as
		// the label, and applies them to tt.id_color.
		crud.addFilter(FilterFactory.getSelectFilter(crud, "ccc", "Color", "tt.id_color", "a_color", "id_color", "name"));
		
		// The 1l literals are long, so they autobox to Long as the list type needs; plain int
		// literals would box to Integer and not compile here.
		ArrayList<Long> list = new ArrayList<>(4);
		list.add(1l);
		list.add(2l);
		list.add(3l);
		list.add(4l);
		// The list filter and the select filter above both act on tt.id_color, under different
		// filter ids.
		crud.addFilter(FilterFactory.getListFilter(crud, "ddd", "Color", "tt.id_color", list));
		
		crud.addFilter(FilterFactory.getCompareFilter(crud, "eee", "Compare description", "tt.description"));
		
		crud.addComponent(DisplayableComponentFactory.getInfo(crud, "xy123", "Custom text", EnumSet.of(Option.VIEW, Option.DETAIL), "Můj náhradní text"));
		
		// Uses the extra arguments "c" and "color" to point this text component at the joined
		// color table instead of tt.
		crud.addComponent(DatabaseComponentFactory.getText(crud, "name", "Color", EnumSet.of(Option.VIEW, Option.DETAIL), "c", "color"));
		
		// The item name display is wrapped in the Prefix decorator; the description display next
		// to it is not.
		crud.addComponent(new Prefix(DatabaseComponentFactory.getText(crud, "name", "Item", EnumSet.of(Option.VIEW, Option.DETAIL))));
		crud.addComponent(DatabaseComponentFactory.getText(crud, "description", "Description", EnumSet.of(Option.VIEW, Option.DETAIL)));
		
		crud.addComponent(DatabaseComponentFactory.getDate(crud, "x_date", "Date", EnumSet.of(Option.VIEW, Option.DETAIL)));
		crud.addComponent(DatabaseComponentFactory.getTime(crud, "x_time", "Time", EnumSet.of(Option.VIEW, Option.DETAIL)));
		crud.addComponent(DatabaseComponentFactory.getDateTime(crud, "x_datetime", "Date & Time", EnumSet.of(Option.VIEW, Option.DETAIL)));
		
		// Holds a label for each of the two Boolean keys, true and false, for the yes_no column.
		HashMap<Boolean, String> ccModel = new HashMap<>(2);
		ccModel.put(true, "Yes");
		ccModel.put(false, "No");
		crud.addComponent(DatabaseComponentFactory.getCustomChoice(crud, "yes_no", "Yes/no", EnumSet.of(Option.VIEW, Option.DETAIL), ccModel));
		
		// LinkedHashSet keeps the insertion order aaa, bbb, ccc, ddd, which a HashSet would not
		// guarantee. The same set instance is passed to both the bit choice display and the bit
		// select editor.
		LinkedHashSet<String> bitModel = new LinkedHashSet<>(4);
		bitModel.add("aaa");
		bitModel.add("bbb");
		bitModel.add("ccc");
		bitModel.add("ddd");
		crud.addComponent(DatabaseComponentFactory.getBitChoice(crud, "bit_field", "Bit field", EnumSet.of(Option.VIEW, Option.DETAIL), bitModel));
		
		// Decorators nest from the inside out: the factory component is built first and the
		// tooltip wraps it last.
		UpdatableComponent color = DecoratorFactory.getTooltip(UpdatableComponentFactory.getDbSelect(crud, "id_color", "Color", EnumSet.of(Option.EDIT, Option.ADD), "a_color", "id_color", "name"), "Color tooltip");
		UpdatableComponent name = DecoratorFactory.getTooltip(UpdatableComponentFactory.getInput(crud, "name", "Item", EnumSet.of(Option.EDIT, Option.ADD)), "Name tooltip");
		UpdatableComponent description = DecoratorFactory.getTooltip(UpdatableComponentFactory.getTextArea(crud, "description", "Description", EnumSet.of(Option.EDIT, Option.ADD)), "Description tooltip");
		// Date and time are wrapped in Null first and then in a tooltip; the datetime select below
		// gets only Null and no tooltip.
		UpdatableComponent date = DecoratorFactory.getTooltip(DecoratorFactory.getNull(UpdatableComponentFactory.getDateSelect(crud, "x_date", "Date", EnumSet.of(Option.EDIT, Option.ADD))), "Date tooltip");
		UpdatableComponent time = DecoratorFactory.getTooltip(DecoratorFactory.getNull(UpdatableComponentFactory.getTimeSelect(crud, "x_time", "Time", EnumSet.of(Option.EDIT, Option.ADD))), "Time tooltip");
		UpdatableComponent datetime = DecoratorFactory.getNull(UpdatableComponentFactory.getDateTimeSelect(crud, "x_datetime", "Date & Time", EnumSet.of(Option.EDIT, Option.ADD)));
		UpdatableComponent yesNo = UpdatableComponentFactory.getOnOff(crud, "yes_no", "Yes or no", EnumSet.of(Option.EDIT, Option.ADD));
		UpdatableComponent bitSelect = UpdatableComponentFactory.getBitSelect(crud, "bit_field", "Bit field", EnumSet.of(Option.EDIT, Option.ADD), bitModel);
		UpdatableComponent hidden = UpdatableComponentFactory.getHidden(crud, "hidden", 666);	// hidden component with the fixed value 666
		
		// The updatable components are added in this order after all the display components.
		crud.addComponent(color);
		crud.addComponent(name);
		crud.addComponent(description);
		crud.addComponent(date);
		crud.addComponent(time);
		crud.addComponent(datetime);
		crud.addComponent(yesNo);
		crud.addComponent(bitSelect);
		crud.addComponent(hidden);

		java.awt.EventQueue.invokeLater(crud);
	}
	
	private void jButton3ActionPerformed(java.awt.event.ActionEvent evt) {
		
		// Outer crud
		Crud outerCrud = new Crud(new Config("telbelix.resources.devel"));
		
		// The settings for the outer categories crud match those of the first button; only the
		// inner composite is added.
		outerCrud.setCid("categories");
		outerCrud.setTitle("Categories");
		outerCrud.setTable("a_category");
		outerCrud.setKey("id_category");
		outerCrud.setOrderBy("tt.name ASC");

		outerCrud.addOptions(EnumSet.of(Option.VIEW, Option.DETAIL, Option.EDIT, Option.ADD, Option.DELETE));

		outerCrud.addFilter(FilterFactory.getSearchFilter(outerCrud, "ccc", "Category name", new String[] {
			"name"
		}));

		outerCrud.addComponent(DatabaseComponentFactory.getText(outerCrud, "name", "Category name", EnumSet.of(Option.VIEW, Option.DETAIL)));

		outerCrud.addComponent(UpdatableComponentFactory.getInput(outerCrud, "name", "Category name", EnumSet.of(Option.EDIT, Option.ADD)));
		
		// inner crosscrud
		CrossCrud innerCrossCrud = new CrossCrud(new Config("telbelix.resources.devel"), outerCrud);
		
		// The CrossCrud got outerCrud through its constructor before it is set up here. It offers
		// only VIEW and EDIT, with no ADD or DELETE.
		innerCrossCrud.setCid("item_in_category");
		innerCrossCrud.setTitle("Items in categories");
		innerCrossCrud.addOptions(EnumSet.of(Option.VIEW, Option.EDIT));
		// Describes a many-to-many link: main rows from a_category, join rows from a_item, each
		// shown by its name column.
		innerCrossCrud.setMainTable("a_category");
		innerCrossCrud.setMainKey("id_category");
		innerCrossCrud.setMainValue("name");
		innerCrossCrud.setJoinTable("a_item");
		innerCrossCrud.setJoinKey("id_item");
		innerCrossCrud.setJoinValue("name");
		innerCrossCrud.setJoinTitle("Item");
		// The cross table's id_category and id_item columns must match the main and join keys set
		// above.
		innerCrossCrud.setCrossTable("a_item_in_category");
		innerCrossCrud.setCrossMainKey("id_category");
		innerCrossCrud.setCrossJoinKey("id_item");
		
		// Attaches the cross crud to the outer one through id_category, the outer key, for the
		// DETAIL and EDIT options only.
		outerCrud.addInnerComposite(innerCrossCrud, "id_category", "Items in this category", EnumSet.of(Option.DETAIL, Option.EDIT));

		// Only the outer crud is scheduled; the inner one is reached through the composite
		// attached above.
		java.awt.EventQueue.invokeLater(outerCrud);
		
	}

	private void jButton4ActionPerformed(java.awt.event.ActionEvent evt) {
		
		// A colors crud with one nested items crud linked by id_color, plus a Count display
		// column.
		Crud outerCrud = new Crud(new Config("telbelix.resources.devel"));
		
		outerCrud.setCid("colors");
		outerCrud.setTitle("Colors");
		outerCrud.setTable("a_color");
		outerCrud.setKey("id_color");
		outerCrud.setOrderBy("tt.name ASC");

		outerCrud.addOptions(EnumSet.of(Option.VIEW, Option.DETAIL, Option.EDIT, Option.ADD, Option.DELETE));

		outerCrud.addFilter(FilterFactory.getSearchFilter(outerCrud, "name", "Category name", new String[] {
			"name"
		}));
		
		outerCrud.addComponent(DatabaseComponentFactory.getText(outerCrud, "name", "Category name", EnumSet.of(Option.VIEW, Option.DETAIL)));

		outerCrud.addComponent(UpdatableComponentFactory.getInput(outerCrud, "name", "Category name", EnumSet.of(Option.EDIT, Option.ADD)));
		
		// Count receives a_item and id_color, the same table and linking column the inner items
		// crud below uses.
		outerCrud.addComponent(new Count(outerCrud, "xyz", "testing count", EnumSet.of(Option.VIEW, Option.DETAIL), "a_item", "id_color"));
		
		// The two-argument constructor hands outerCrud to the inner crud; it must be attached with
		// addInnerComposite later to take part.
		Crud innerCrud = new Crud(new Config("telbelix.resources.devel"), outerCrud);
				
		innerCrud.setCid("items");
		innerCrud.setTitle("Items");
		
		innerCrud.setTable("a_item");
		innerCrud.setKey("id_item");
		innerCrud.setItem("name");
		// The inner crud joins a_color with the alias c, as the second button does, so that its
		// color text component can use "c".
		innerCrud.addLeftJoin("a_color AS c USING(id_color)");
		innerCrud.setOrderBy("tt.name ASC");

		innerCrud.addOptions(EnumSet.of(Option.VIEW, Option.DETAIL, Option.EDIT, Option.ADD, Option.DELETE));
		innerCrud.addFilter(FilterFactory.getSearchFilter(innerCrud, "aaa", "Item name", new String[] {
			"tt.name"
		}));

		innerCrud.addFilter(FilterFactory.getSelectFilter(innerCrud, "ccc", "Color", "tt.id_color", "a_color", "id_color", "name"));

		innerCrud.addComponent(DatabaseComponentFactory.getText(innerCrud, "name", "Color", EnumSet.of(Option.VIEW, Option.DETAIL), "c", "color"));
		innerCrud.addComponent(new Prefix(DatabaseComponentFactory.getText(innerCrud, "name", "Item", EnumSet.of(Option.VIEW, Option.DETAIL))));
		innerCrud.addComponent(DatabaseComponentFactory.getText(innerCrud, "description", "Description", EnumSet.of(Option.VIEW, Option.DETAIL)));

		UpdatableComponent color = DecoratorFactory.getTooltip(UpdatableComponentFactory.getDbSelect(innerCrud, "id_color", "Color", EnumSet.of(Option.EDIT, Option.ADD), "a_color", "id_color", "name"), "Color tooltip");
		UpdatableComponent name = UpdatableComponentFactory.getInput(innerCrud, "name", "Item", EnumSet.of(Option.EDIT, Option.ADD));
		UpdatableComponent description = UpdatableComponentFactory.getTextArea(innerCrud, "description", "Description", EnumSet.of(Option.EDIT, Option.ADD));

		innerCrud.addComponent(color);
		innerCrud.addComponent(name);
		innerCrud.addComponent(description);
		
		// Links the inner items to the outer color row through id_color, for the DETAIL and EDIT
		// options only.
		outerCrud.addInnerComposite(innerCrud, "id_color", "Items for this color", EnumSet.of(Option.DETAIL, Option.EDIT));

		java.awt.EventQueue.invokeLater(outerCrud);
	}
	
	/**
	 * The buttons are created in initComponents and stay null until it runs; actionPerformed
	 * compares event sources against these fields.
	 */
	protected javax.swing.JButton jButton1;
	protected javax.swing.JButton jButton2;
	protected javax.swing.JButton jButton3;
	protected javax.swing.JButton jButton4;
	
}
