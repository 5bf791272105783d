package com.rentario.propertyeditors.swing;

import ab.j3d.Matrix3D;
import ab.j3d.Vector3D;

import com.rentario.oss.MathTools;
import com.rentario.oss.ResourceBundleTools;
import com.rentario.oss.ui.KeyConsumingTextField;
import com.rentario.propertyeditors.AbstractPropertyUI;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Property editor for {@link Matrix3D} values. The property UI must have at
 * least a name, e.g.: &nbsp;&nbsp;&nbsp;&nbsp;<code>matrix3d</code>
 */
public class MatrixUI
	extends AbstractPropertyUI
	implements SwingPropertyUI, ActionListener, FocusListener, DocumentListener
{

	/**
	 * Combo box indexes are used directly as direction constants, so this order must stay the same
	 * as RIGHT(0) through DOWN(5). Each entry is also the resource key for its translated label.
	 */
	static final String[] DIRECTIONS = { "right", "left", "rear", "front", "up", "down" };

	/**
	 * Positive X axis direction.
	 */
	public static final int RIGHT = 0;

	/**
	 * Negative X axis direction.
	 */
	public static final int LEFT = 1;

	/**
	 * Positive Y axis direction.
	 */
	public static final int BACK = 2;

	/**
	 * Negative Y axis direction.
	 */
	public static final int FRONT = 3;

	/**
	 * Positive Z axis direction.
	 */
	public static final int UP = 4;

	/**
	 * Negative Z axis direction.
	 */
	public static final int DOWN = 5;

	/**
	 * Grid-bag panel holding one row of controls per matrix row.
	 */
	private final JPanel _editorComponent;

	private final JComboBox _directionFieldX;

	private final JComboBox _directionFieldY;

	private final JComboBox _directionFieldZ;

	private final JTextField _offsetFieldX;

	private final JTextField _offsetFieldY;

	private final JTextField _offsetFieldZ;

	/**
	 * Formats the offset fields; setDecimals in the constructor always replaces it before it is
	 * first used.
	 */
	DecimalFormat _format = null;

	/**
	 * Set by the document listeners whenever an offset field's text changes while it has focus. It
	 * decides whether focusLost detaches those listeners.
	 */
	boolean _userInteraction;

	/**
	 * The nine view fields are disabled, read-only displays of the rotation part. They are only
	 * shown when the matrix is not axis-aligned.
	 */
	final JTextField _viewXx = new KeyConsumingTextField();

	final JTextField _viewXy = new KeyConsumingTextField();

	final JTextField _viewXz = new KeyConsumingTextField();

	final JTextField _viewYx = new KeyConsumingTextField();

	final JTextField _viewYy = new KeyConsumingTextField();

	final JTextField _viewYz = new KeyConsumingTextField();

	final JTextField _viewZx = new KeyConsumingTextField();

	final JTextField _viewZy = new KeyConsumingTextField();

	final JTextField _viewZz = new KeyConsumingTextField();

	/**
	 * Never null: setValue maps null and non-matrix values to the identity matrix.
	 */
	@NotNull
	Matrix3D _matrix;

	/**
	 * Cached result of isOrthogonal(_matrix). It decides whether the direction and offset controls
	 * can be edited.
	 */
	boolean _isOrthogonal;

	/**
	 * Constructs a {@code MatrixUI} using {@link ResourceBundle} for its
	 * fixed text.
	 *
	 * @param resourceKey Base key for {@link ResourceBundleTools#getString(ResourceBundle, String, String) resource lookups}.
	 * @param name        Name of this object.
	 * @param locale      Locale to base the fixed texts on.
	 * @param bundle      Resource bundle, or {@code null} to use a default English
	 *                    text.
	 */
	public MatrixUI(@NotNull final String name, @NotNull final Locale locale, @Nullable final ResourceBundle bundle, @NotNull final String resourceKey)
	{
		// Resource keys are the base key with "Text1" to "Text6" appended. For example, "matrix"
		// looks up "matrixText1" for the X label and falls back to "X:".
		this(locale, name,
				ResourceBundleTools.getString(bundle, resourceKey + "Text1", "X:"),
				ResourceBundleTools.getString(bundle, resourceKey + "Text2", "Y:"),
				ResourceBundleTools.getString(bundle, resourceKey + "Text3", "Z:"),
				ResourceBundleTools.getString(bundle, resourceKey + "Text4", "direction"),
				ResourceBundleTools.getString(bundle, resourceKey + "Text5", "offset"),
				ResourceBundleTools.getString(bundle, resourceKey + "Text6", "mm"));
	}

	/**
	 * Constructs a {@code MatrixUI} displaying one decimal. If no text is
	 * supplied for a label, that label is omitted.
	 *
	 * @param locale        Locale to use for displaying resources.
	 * @param name          Name of this object.
	 * @param textRowX      Text displayed for the first row of the
	 *                      {@link Matrix3D}.
	 * @param textRowY      Text displayed for the second row of the
	 *                      {@link Matrix3D}.
	 * @param textRowZ      Text displayed for the third row of the
	 *                      {@link Matrix3D}.
	 * @param textDirection Text displayed before the direction component.
	 * @param textOffset    Text displayed before the offset component.
	 * @param textUnit      The text displayed after the offset component. This is
	 *                      generally the unit: "mm" or "inch" etc.
	 */
	public MatrixUI(@NotNull final Locale locale, @NotNull final String name, @Nullable final String textRowX, @Nullable final String textRowY, @Nullable final String textRowZ, @Nullable final String textDirection, @Nullable final String textOffset, @Nullable final String textUnit)
	{
		super(name);

		_editorComponent = new JPanel(new GridBagLayout());
		_editorComponent.setName(name);
		_editorComponent.setBorder(null);
		_editorComponent.setDoubleBuffered(true);

		final Collection<String> translatedDirections = new ArrayList<String>();
		// ResourceBundle.getString throws MissingResourceException if any DIRECTIONS key is absent
		// from this class's bundle.
		final ResourceBundle res = ResourceBundleTools.getBundle(MatrixUI.class, locale);

		for (final String dir : DIRECTIONS)
			translatedDirections.add(res.getString(dir));

		_directionFieldX = new JComboBox<Object>(translatedDirections.toArray());
		_directionFieldY = new JComboBox<Object>(translatedDirections.toArray());
		_directionFieldZ = new JComboBox<Object>(translatedDirections.toArray());

		_offsetFieldX = new KeyConsumingTextField(4);
		_offsetFieldY = new KeyConsumingTextField(4);
		_offsetFieldZ = new KeyConsumingTextField(4);

		// The combo boxes and offset fields must exist before this call, because it adds them to
		// the panel.
		placePanelComponents(textRowX, textRowY, textRowZ, textDirection, textOffset, textUnit);

		// The format must be set before setValue(null), because updateScreen formats the offsets
		// with it.
		setDecimals(1);

		_matrix = Matrix3D.IDENTITY;
		_isOrthogonal = false;

		_directionFieldX.setActionCommand("directionX");
		_directionFieldY.setActionCommand("directionY");
		_directionFieldZ.setActionCommand("directionZ");

		_directionFieldX.addActionListener(this);
		_directionFieldY.addActionListener(this);
		_directionFieldZ.addActionListener(this);

		_offsetFieldX.setActionCommand("offsetX");
		_offsetFieldY.setActionCommand("offsetY");
		_offsetFieldZ.setActionCommand("offsetZ");

		_offsetFieldX.addActionListener(this);
		_offsetFieldY.addActionListener(this);
		_offsetFieldZ.addActionListener(this);

		// Shows the identity matrix, so every combo starts on an axis and every offset reads "0".
		setValue(null);

		_userInteraction = true;
	}

	@Override
	public JComponent getEditorComponent()
	{
		return _editorComponent;
	}

	@Override
	public Object getValue()
	{
		return getMatrixValue();
	}

	@Override
	public void setValue(@Nullable final Object value)
	{
		Matrix3D matrix = null;

		// Any value that is not a Matrix3D, including null, is shown as the identity matrix.
		if (value instanceof Matrix3D)
			matrix = (Matrix3D)value;

		if (matrix == null)
			matrix = Matrix3D.IDENTITY;

		super.setValue(matrix);

		_matrix = matrix;
		// Must be recomputed before updateScreen, which chooses its layout from this flag.
		_isOrthogonal = isOrthogonal(matrix);

		updateScreen();
	}

	private void updateScreen()
	{
		final boolean orthogonal = _isOrthogonal;
		final DecimalFormat format = _format;
		final Matrix3D value = _matrix;

		if (orthogonal)
		{
			// None of these can be -1, because _isOrthogonal means every row passed getDirection.
			final int directionX = getDirection(value.xx, value.xy, value.xz);
			final int directionY = getDirection(value.yx, value.yy, value.yz);
			final int directionZ = getDirection(value.zx, value.zy, value.zz);

			// Listeners are detached so that setting the selection from code does not fire
			// actionPerformed and feed the value back into the matrix.
			_directionFieldX.removeActionListener(this);
			_directionFieldY.removeActionListener(this);
			_directionFieldZ.removeActionListener(this);
			_directionFieldX.setSelectedIndex(directionX);
			_directionFieldY.setSelectedIndex(directionY);
			_directionFieldZ.setSelectedIndex(directionZ);
			_directionFieldX.setEnabled(true);
			_directionFieldY.setEnabled(true);
			_directionFieldZ.setEnabled(true);
			_directionFieldX.addActionListener(this);
			_directionFieldY.addActionListener(this);
			_directionFieldZ.addActionListener(this);

			_offsetFieldX.setEnabled(true);
			_offsetFieldY.setEnabled(true);
			_offsetFieldZ.setEnabled(true);

			_viewXx.setVisible(false);
			_viewXy.setVisible(false);
			_viewXz.setVisible(false);
			_viewYx.setVisible(false);
			_viewYy.setVisible(false);
			_viewYz.setVisible(false);
			_viewZx.setVisible(false);
			_viewZy.setVisible(false);
			_viewZz.setVisible(false);
		}
		else
		{
			_viewXx.setVisible(true);
			_viewXy.setVisible(true);
			_viewXz.setVisible(true);
			_viewYx.setVisible(true);
			_viewYy.setVisible(true);
			_viewYz.setVisible(true);
			_viewZx.setVisible(true);
			_viewZy.setVisible(true);
			_viewZz.setVisible(true);

			// Uses full double precision through String.valueOf rather than _format, so values
			// such as 0.7071067811865476 appear exactly.
			_viewXx.setText(String.valueOf(value.xx));
			_viewXy.setText(String.valueOf(value.xy));
			_viewXz.setText(String.valueOf(value.xz));

			_viewYx.setText(String.valueOf(value.yx));
			_viewYy.setText(String.valueOf(value.yy));
			_viewYz.setText(String.valueOf(value.yz));

			_viewZx.setText(String.valueOf(value.zx));
			_viewZy.setText(String.valueOf(value.zy));
			_viewZz.setText(String.valueOf(value.zz));

			_directionFieldX.setEnabled(false);
			_directionFieldY.setEnabled(false);
			_directionFieldZ.setEnabled(false);
			_offsetFieldX.setEnabled(false);
			_offsetFieldY.setEnabled(false);
			_offsetFieldZ.setEnabled(false);

			_offsetFieldX.setText("");
			_offsetFieldY.setText("");
			_offsetFieldZ.setText("");
		}

		// This runs in both branches, so the offset fields always end up holding the matrix
		// translation.
		_offsetFieldX.setText(format.format(value.xo));
		_offsetFieldY.setText(format.format(value.yo));
		_offsetFieldZ.setText(format.format(value.zo));
	}

	/**
	 * Returns whether matrix is orthogonal.
	 *
	 * @param matrix Matrix to be checked.
	 *
	 * @return {@code true} if matrix is orthogonal; {@code false} otherwise.
	 */
	public static boolean isOrthogonal(final Matrix3D matrix)
	{
		// This is "orthogonal" in this class's narrow sense: every row lies along a single axis. A
		// 45-degree rotation fails this test, and so would two rows pointing the same way.
		return (getDirection(matrix.xx, matrix.xy, matrix.xz) >= 0) &&
		       (getDirection(matrix.yx, matrix.yy, matrix.yz) >= 0) &&
		       (getDirection(matrix.zx, matrix.zy, matrix.zz) >= 0);
	}

	/**
	 * Determine direction based on single row of {@link ab.j3d.Matrix3D} values.
	 * It determines whether the vector (x, y, z) points along one of the axes.
	 *
	 * @param x X-component of normal vector.
	 * @param y Y-component of normal vector.
	 * @param z Z-component of normal vector.
	 *
	 * @return One of {@link #RIGHT}, {@link #LEFT}, {@link #BACK}, {@link #FRONT},
	 *         {@link #UP}, {@link #DOWN}, or {@code -1} if the vector (x, y,
	 *         z) is not {@link com.rentario.oss.MathTools#almostEqual exactly} aligned
	 *         with a axis.
	 */
	public static int getDirection(final double x, final double y, final double z)
	{
		final int directionNum;

		// Only the main component gets a tolerance. The other two must be exactly 0.0, so a row
		// like (1, 1e-17, 0) returns -1.
		if (MathTools.almostEqual(+1.0, x) && (y == 0.0) && (z == 0.0))
			directionNum = RIGHT;
		else if (MathTools.almostEqual(-1.0, x) && (y == 0.0) && (z == 0.0))
			directionNum = LEFT;
		else if ((x == 0.0) && MathTools.almostEqual(+1.0, y) && (z == 0.0))
			directionNum = BACK;
		else if ((x == 0.0) && MathTools.almostEqual(-1.0, y) && (z == 0.0))
			directionNum = FRONT;
		else if ((x == 0.0) && (y == 0.0) && MathTools.almostEqual(+1.0, z))
			directionNum = UP;
		else if ((x == 0.0) && (y == 0.0) && MathTools.almostEqual(-1.0, z))
			directionNum = DOWN;
		else
			directionNum = -1;

		return directionNum;
	}

	/**
	 * Returns a vector for a certain direction num (RIGHT, FRONT, UP...) so in 3D the
	 * matrix can be updated according to the user input (e.g. "directionX" + "front" =
	 * [x: 0, y: -1, z: 0]).
	 *
	 * @param directionData Chosen number {@code int} for one of the
	 *                      directions {@link #RIGHT}, {@link #LEFT}, {@link #BACK},
	 *                      {@link #FRONT}, {@link #UP} or {@link #DOWN}.
	 *
	 * @return {@code Vector3D} for the chosen direction.
	 */
	static Vector3D getDirectionVector(final int directionData)
	{
		// Index values must be 0 to 5. Anything else, such as the -1 a combo box returns with no
		// selection, throws.
		switch (directionData)
		{
			case RIGHT:
				return Vector3D.POSITIVE_X_AXIS;
			case LEFT:
				return Vector3D.NEGATIVE_X_AXIS;
			case BACK:
				return Vector3D.POSITIVE_Y_AXIS;
			case FRONT:
				return Vector3D.NEGATIVE_Y_AXIS;
			case UP:
				return Vector3D.POSITIVE_Z_AXIS;
			case DOWN:
				return Vector3D.NEGATIVE_Z_AXIS;
			default:
				throw new RuntimeException("Orthogonal vector for direction could not be created for direction: " + directionData);
		}
	}

	@NotNull
	public Matrix3D getMatrixValue()
	{
		final Matrix3D matrix = _matrix;
		if (matrix == null)
			throw new IllegalStateException("NotNull method com/rentario/propertyeditors/swing/MatrixUI.getMatrixValue must not return null");
		return matrix;
	}

	/**
	 * Sets the number of decimal treated and displayed when input.
	 *
	 * @param decimals Decimals for each component.
	 */
	public void setDecimals(final int decimals)
	{
		// Zero or negative decimals give whole numbers only. Otherwise trailing '#' digits are
		// optional. For example, 2 decimals gives "0.##", which shows 1.5 as "1.5" and 2.0 as "2".
		if (decimals < 1)
		{
			_format = new DecimalFormat("0", new DecimalFormatSymbols(Locale.ROOT));
		}
		else
		{
			// The capacity is the two characters of "0." plus one '#' per decimal.
			final StringBuilder sb = new StringBuilder(2 + decimals);
			sb.append("0.");
			for (int i = 0; i < decimals; i++)
				sb.append('#');

			_format = new DecimalFormat(sb.toString(), new DecimalFormatSymbols(Locale.ROOT));
		}
	}

	/**
	 * Reports the current matrix to property listeners when it differs from the last value. If a
	 * NumberFormatException occurs, the display reverts to _lastValue.
	 */
	private void checkField()
	{
		try
		{
			firePropertyChangeIfChanged(getMatrixValue());
		}
		catch (final NumberFormatException ignored)
		{
			/* just keep old value */
			setValue(_lastValue);
		}
	}

	/**
	 * Applies one combo or offset change to _matrix. It rebuilds a single row and keeps the other
	 * eleven values.
	 */
	@Override
	public void actionPerformed(final ActionEvent event)
	{
		final String command = event.getActionCommand();

		// All six listeners are detached so that the selection and text updates in updateScreen
		// cannot trigger this method again.
		_directionFieldX.removeActionListener(this);
		_offsetFieldX.removeActionListener(this);
		_directionFieldY.removeActionListener(this);
		_offsetFieldY.removeActionListener(this);
		_directionFieldZ.removeActionListener(this);
		_offsetFieldZ.removeActionListener(this);

		// When the matrix is not axis-aligned, the controls are disabled and nothing is changed
		// here; the screen is only refreshed.
		if (_isOrthogonal)
		{
			try
			{

				Matrix3D matrix = _matrix;

				// Replacing a row with an axis vector keeps every row axis-aligned, so
				// _isOrthogonal stays true without recomputing it.
				if ("directionX".equals(command))
				{
					final Vector3D direction = getDirectionVector(_directionFieldX.getSelectedIndex());
					matrix = new Matrix3D(direction.x, direction.y, direction.z, matrix.xo, matrix.yx, matrix.yy, matrix.yz, matrix.yo, matrix.zx, matrix.zy, matrix.zz, matrix.zo);
				}
				else if ("directionY".equals(command))
				{
					final Vector3D direction = getDirectionVector(_directionFieldY.getSelectedIndex());
					matrix = new Matrix3D(matrix.xx, matrix.xy, matrix.xz, matrix.xo, direction.x, direction.y, direction.z, matrix.yo, matrix.zx, matrix.zy, matrix.zz, matrix.zo);
				}
				else if ("directionZ".equals(command))
				{
					final Vector3D direction = getDirectionVector(_directionFieldZ.getSelectedIndex());
					matrix = new Matrix3D(matrix.xx, matrix.xy, matrix.xz, matrix.xo, matrix.yx, matrix.yy, matrix.yz, matrix.yo, direction.x, direction.y, direction.z, matrix.zo);
				}
				else if ("offsetX".equals(command))
				{
					// Unparseable text throws before _matrix is assigned. updateScreen then writes
					// the old offset back into the field.
					final double value = Double.parseDouble(_offsetFieldX.getText());
					matrix = new Matrix3D(matrix.xx, matrix.xy, matrix.xz, value, matrix.yx, matrix.yy, matrix.yz, matrix.yo, matrix.zx, matrix.zy, matrix.zz, matrix.zo);
				}
				else if ("offsetY".equals(command))
				{
					final double value = Double.parseDouble(_offsetFieldY.getText());
					matrix = new Matrix3D(matrix.xx, matrix.xy, matrix.xz, matrix.xo, matrix.yx, matrix.yy, matrix.yz, value, matrix.zx, matrix.zy, matrix.zz, matrix.zo);
				}
				else if ("offsetZ".equals(command))
				{
					final double value = Double.parseDouble(_offsetFieldZ.getText());
					matrix = new Matrix3D(matrix.xx, matrix.xy, matrix.xz, matrix.xo, matrix.yx, matrix.yy, matrix.yz, matrix.yo, matrix.zx, matrix.zy, matrix.zz, value);
				}

				// Assigned before checkField, which reads the value back through getMatrixValue.
				_matrix = matrix;
				checkField();
			}
			catch (final NumberFormatException ignored)
			{
				/* just keep old value */
			}
		}

		// Runs even after a parse failure, so the fields always match _matrix again.
		updateScreen();

		_directionFieldX.addActionListener(this);
		_offsetFieldX.addActionListener(this);
		_directionFieldY.addActionListener(this);
		_offsetFieldY.addActionListener(this);
		_directionFieldZ.addActionListener(this);
		_offsetFieldZ.addActionListener(this);
	}

	/**
	 * Offset documents are only listened to while a control has focus. Editing clears the flag so
	 * that only real edits count.
	 */
	@Override
	public void focusGained(final FocusEvent event)
	{
		_userInteraction = false;

		final Document documentX = _offsetFieldX.getDocument();
		final Document documentY = _offsetFieldY.getDocument();
		final Document documentZ = _offsetFieldZ.getDocument();

		// Each focus gain adds the listener again. Focus moving between two of these controls can
		// add it more than once before focusLost removes it.
		documentX.addDocumentListener(this);
		documentY.addDocumentListener(this);
		documentZ.addDocumentListener(this);
	}

	@Override
	public void focusLost(final FocusEvent event)
	{
		// Listeners are only removed when an edit has happened since the last focus gain.
		// Otherwise they stay attached.
		if (_userInteraction)
		{
			final Document documentX = _offsetFieldX.getDocument();
			final Document documentY = _offsetFieldY.getDocument();
			final Document documentZ = _offsetFieldZ.getDocument();

			documentX.removeDocumentListener(this);
			documentY.removeDocumentListener(this);
			documentZ.removeDocumentListener(this);

			_userInteraction = false;
		}
	}

	/**
	 * Any change in an offset document counts as user interaction.
	 */
	@Override
	public void changedUpdate(final DocumentEvent e)
	{
		_userInteraction = true;
	}

	@Override
	public void insertUpdate(final DocumentEvent e)
	{
		_userInteraction = true;
	}

	@Override
	public void removeUpdate(final DocumentEvent e)
	{
		_userInteraction = true;
	}

	/**
	 * Adds the components to the panel, one grid row per matrix row.
	 *
	 * @param textRowX      The text for the first row label.
	 * @param textRowY      The text for the second row label.
	 * @param textRowZ      The text for the third row label.
	 * @param textDirection The text for the direction component.
	 * @param textOffset    The text for the offset component.
	 * @param textUnit      The text for the unit component.
	 */
	public void placePanelComponents(@Nullable final String textRowX, @Nullable final String textRowY, @Nullable final String textRowZ, @Nullable final String textDirection, @Nullable final String textOffset, @Nullable final String textUnit)
	{
		// Each matrix row uses its own gridy. gridx stays RELATIVE, so components line up left to
		// right in the order they are added.
		final GridBagConstraints gbcX = new GridBagConstraints();
		gbcX.fill = GridBagConstraints.NONE;
		gbcX.anchor = GridBagConstraints.WEST;
		gbcX.gridy = 0;

		if (textRowX != null)
		{
			// A row label is followed by a 5-pixel gap. When the label is omitted, no gap is left.
			gbcX.insets = new Insets(0, 0, 0, 5);
			_editorComponent.add(new JLabel(textRowX), gbcX);
		}
		else
		{
			gbcX.insets = new Insets(0, 0, 0, 0);
		}

		if (textDirection != null)
		{
			gbcX.insets = new Insets(0, 0, 0, 5);
			_editorComponent.add(new JLabel(textDirection), gbcX);
		}
		else
		{
			gbcX.insets = new Insets(0, 0, 0, 0);
		}

		// The view fields are never editable. They share the row with the direction combo, and
		// updateScreen shows one or the other.
		_viewXx.setEnabled(false);
		_viewXy.setEnabled(false);
		_viewXz.setEnabled(false);
		_editorComponent.add(_viewXx, gbcX);
		gbcX.insets = new Insets(0, 0, 0, 5);
		_editorComponent.add(_viewXy, gbcX);
		_editorComponent.add(_viewXz, gbcX);

		_directionFieldX.addActionListener(this);
		_directionFieldX.addFocusListener(this);
		gbcX.insets = new Insets(0, 0, 0, 5);
		_editorComponent.add(_directionFieldX, gbcX);

		if (textOffset != null)
		{
			gbcX.insets = new Insets(0, 0, 0, 5);
			_editorComponent.add(new JLabel(textOffset), gbcX);
		}
		else
		{
			gbcX.insets = new Insets(0, 0, 0, 5);
		}

		_offsetFieldX.addActionListener(this);
		_offsetFieldX.addFocusListener(this);
		gbcX.insets = new Insets(0, 0, 0, 5);
		_editorComponent.add(_offsetFieldX, gbcX);

		if (textUnit != null)
		{
			gbcX.insets = new Insets(0, 0, 0, 0);
			_editorComponent.add(new JLabel(textUnit), gbcX);
		}

		final GridBagConstraints gbcY = new GridBagConstraints();
		gbcY.fill = GridBagConstraints.NONE;
		gbcY.anchor = GridBagConstraints.WEST;
		gbcY.gridy = 1;

		if (textRowY != null)
		{
			gbcY.insets = new Insets(0, 0, 0, 5);
			_editorComponent.add(new JLabel(textRowY), gbcY);
		}
		else
		{
			gbcY.insets = new Insets(0, 0, 0, 0);
		}

		if (textDirection != null)
		{
			gbcY.insets = new Insets(0, 0, 0, 5);
			_editorComponent.add(new JLabel(textDirection), gbcY);
		}
		else
		{
			gbcY.insets = new Insets(0, 0, 0, 0);
		}

		_viewYx.setEnabled(false);
		_viewYy.setEnabled(false);
		_viewYz.setEnabled(false);
		_editorComponent.add(_viewYx, gbcY);
		gbcY.insets = new Insets(0, 0, 0, 5);
		_editorComponent.add(_viewYy, gbcY);
		_editorComponent.add(_viewYz, gbcY);

		_directionFieldY.addActionListener(this);
		_directionFieldY.addFocusListener(this);
		gbcY.insets = new Insets(0, 0, 0, 5);
		_editorComponent.add(_directionFieldY, gbcY);

		if (textOffset != null)
		{
			gbcY.insets = new Insets(0, 0, 0, 5);
			_editorComponent.add(new JLabel(textOffset), gbcY);
		}
		else
		{
			gbcY.insets = new Insets(0, 0, 0, 0);
		}

		_offsetFieldY.addActionListener(this);
		_offsetFieldY.addFocusListener(this);
		gbcY.insets = new Insets(0, 0, 0, 5);
		_editorComponent.add(_offsetFieldY, gbcY);

		if (textUnit != null)
		{
			gbcY.insets = new Insets(0, 0, 0, 0);
			_editorComponent.add(new JLabel(textUnit), gbcY);
		}

		final GridBagConstraints gbcZ = new GridBagConstraints();
		gbcZ.fill = GridBagConstraints.NONE;
		gbcZ.anchor = GridBagConstraints.WEST;
		gbcZ.gridy = 2;

		if (textRowZ != null)
		{
			gbcZ.insets = new Insets(0, 0, 0, 5);
			_editorComponent.add(new JLabel(textRowZ), gbcZ);
		}
		else
		{
			gbcZ.insets = new Insets(0, 0, 0, 0);
		}

		if (textDirection != null)
		{
			gbcZ.insets = new Insets(0, 0, 0, 5);
			_editorComponent.add(new JLabel(textDirection), gbcZ);
		}
		else
		{
			gbcZ.insets = new Insets(0, 0, 0, 0);
		}

		_viewZx.setEnabled(false);
		_viewZy.setEnabled(false);
		_viewZz.setEnabled(false);
		_editorComponent.add(_viewZx, gbcZ);
		gbcZ.insets = new Insets(0, 0, 0, 5);
		_editorComponent.add(_viewZy, gbcZ);
		_editorComponent.add(_viewZz, gbcZ);

		_directionFieldZ.addActionListener(this);
		_directionFieldZ.addFocusListener(this);
		gbcZ.insets = new Insets(0, 0, 0, 5);
		_editorComponent.add(_directionFieldZ, gbcZ);

		if (textOffset != null)
		{
			gbcZ.insets = new Insets(0, 0, 0, 5);
			_editorComponent.add(new JLabel(textOffset), gbcZ);
		}
		else
		{
			// The last row takes the spare horizontal width, which keeps the columns packed to the
			// left.
			gbcZ.weightx = 1.0;
			gbcZ.insets = new Insets(0, 0, 0, 5);
		}

		_offsetFieldZ.addActionListener(this);
		_offsetFieldZ.addFocusListener(this);
		gbcZ.insets = new Insets(0, 0, 0, 5);
		_editorComponent.add(_offsetFieldZ, gbcZ);

		if (textUnit != null)
		{
			// The unit label receives the extra width, so it is the one that stretches, not the
			// offset field.
			gbcZ.weightx = 1.0;
			gbcZ.insets = new Insets(0, 0, 0, 5);
			_editorComponent.add(new JLabel(textUnit), gbcZ);
		}
	}
}
