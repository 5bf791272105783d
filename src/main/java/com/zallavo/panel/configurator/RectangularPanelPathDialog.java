package com.zallavo.panel.configurator;

import com.rentario.oss.ResourceBundleTools;
import com.rentario.oss.deployment.BasicProgramFeatures;
import com.rentario.oss.ui.StandardDialog;
import com.rentario.propertyeditors.AbstractPropertyEditor;
import com.rentario.propertyeditors.PropertyInfo;
import com.rentario.propertyeditors.PropertyUI;
import com.rentario.propertyeditors.PropertyUIFactory;
import com.rentario.propertyeditors.swing.PropertyPage;
import com.rentario.propertyeditors.swing.SwingPropertyUIFactory;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.util.ResourceBundle;

import javax.swing.JPanel;

import org.jetbrains.annotations.NotNull;

/**
 * Dialog to configure parameters of a rectangular outline. These parameters
 * may in turn be used to generate a panel path.
 */
public class RectangularPanelPathDialog
extends StandardDialog
{
  /**
   * Property UI factory.
   */
  private final SwingPropertyUIFactory _uiFactory;

  /**
   * Supported types of rounded corners.
   */
  public enum RectangleCornerType
  {
    /** All corners are sharp. */
    PLAIN,

    /** All corners have the same rounding angle and offset. */
    ROUNDED,

    /** All corners have the same angle bevel ("edge"), and same offset. */
    EDGED
  }

  /**
   * Depth of the panel path (used as extrusion value).
   */
  private double _depth;

  /**
   * Origin of the rectangle (also as origin of the path).
   */
  private double _x;

  /**
   * Origin of the rectangle (also as origin of the path).
   */
  private double _y;

  /**
   * x-scale of the rectangle.
   */
  private double _width;

  /**
   * y-scale of the rectangle.
   */
  private double _height;

  /**
   * Type of corner.
   */
  private RectangleCornerType _cornerType;

  /**
   * Offset of the corners.
   */
  private double _cornerOffset;

  /**
   * Angle / bevel of corners.
   */
  private double _cornerAngle;

  /**
   * Constructs dialog.
   *
   * @param   parentUIFactory Property UI factory of parent dialog.
   * @param   x     X-coordinate of lower-left corner.
   * @param   y     Y-coordinate of lower-left corner.
   * @param   width   Width of rectangle (along x).
   * @param   height  Height of rectangle (along y).
   * @param   depth   Depth of path being configured.
   * @param   diameter  Hole diameter of current panel.
   * @param   top     Top side flag.
   */
  public RectangularPanelPathDialog( @NotNull final SwingPropertyUIFactory parentUIFactory,
                                     final double x,
                                     final double y,
                                     final double width,
                                     final double height,
                                     final double depth,
                                     final double diameter,
                                     final boolean top )
  {
    super( parentUIFactory.getDialogOwner(), Dialog.ModalityType.APPLICATION_MODAL, parentUIFactory.getLocale(), 3 );
    setTitle( _res.getString( "title" ) );

    // A child factory owned by this dialog, so nested popups from the property editors get this
    // modal dialog as their owner rather than the parent's.
    final SwingPropertyUIFactory uiFactory = new SwingPropertyUIFactory( parentUIFactory );
    uiFactory.setDialogOwner( this );
    _uiFactory = uiFactory;

    _x = x;
    _y = y;
    _width = width;
    _depth = depth;
    _height = height;
    _cornerType = RectangleCornerType.PLAIN;
    // Initial corner offset is a quarter of the shorter side, e.g. 400 x 200 gives 50; it applies
    // only once a non-plain corner type is chosen.
    _cornerOffset = Math.min( width, height ) / 4.;
    // Default angle used for rounded corners; other corner types leave the angle field disabled.
    _cornerAngle = 90.;

    // The page holds the editors; they read and write this dialog's fields directly rather than a
    // target object.
    final PropertyPage rectanglePropertiesPage = new PropertyPage( getLocale(), _uiFactory.getProgramFeatures(), false );
    rectanglePropertiesPage.addProperty( new PathDepthPropertyEditor( PropertyInfo.DEFAULT, uiFactory ) );
    rectanglePropertiesPage.addSeparator();
    rectanglePropertiesPage.addProperty( new RectanglePropertyEditor( RectanglePropertyEditor.RECTANGLE_X, PropertyInfo.DEFAULT, uiFactory ) );
    rectanglePropertiesPage.addProperty( new RectanglePropertyEditor( RectanglePropertyEditor.RECTANGLE_Y, PropertyInfo.DEFAULT, uiFactory ) );
    rectanglePropertiesPage.addProperty( new RectanglePropertyEditor( RectanglePropertyEditor.RECTANGLE_WIDTH, PropertyInfo.DEFAULT, uiFactory ) );
    rectanglePropertiesPage.addProperty( new RectanglePropertyEditor( RectanglePropertyEditor.RECTANGLE_HEIGHT, PropertyInfo.DEFAULT, uiFactory ) );
    rectanglePropertiesPage.addSeparator();
    rectanglePropertiesPage.addProperty( new RectanglePropertyEditor( RectanglePropertyEditor.RECTANGLE_CORNER_TYPE, PropertyInfo.DEFAULT, uiFactory ) );
    rectanglePropertiesPage.addProperty( new RectanglePropertyEditor( RectanglePropertyEditor.RECTANGLE_CORNER_OFFSET, PropertyInfo.DEFAULT, uiFactory ) );
    rectanglePropertiesPage.addProperty( new RectanglePropertyEditor( RectanglePropertyEditor.RECTANGLE_CORNER_ANGLE, PropertyInfo.DEFAULT, uiFactory ) );
    // Loads the initial field values from the fields assigned above, so those assignments must
    // come first.
    rectanglePropertiesPage.updateValues();

    final BorderLayout contentPaneLayout = new BorderLayout( 10, 0 );
    final JPanel panel = (JPanel)getContent();
    panel.setLayout( contentPaneLayout );
    panel.add( rectanglePropertiesPage, BorderLayout.CENTER );
  }

  public double getPathDepth()
  {
    return _depth;
  }

  public double getRectangleX()
  {
    return _x;
  }

  public double getRectangleY()
  {
    return _y;
  }

  public double getRectangleWidth()
  {
    return _width;
  }

  public double getRectangleHeight()
  {
    return _height;
  }

  public RectangleCornerType getRectangleCornerType()
  {
    return _cornerType;
  }

  public double getRectangleCornerOffset()
  {
    return _cornerOffset;
  }

  public double getRectangleCornerAngle()
  {
    return _cornerAngle;
  }

  /**
   * Property editor for operation path depth.
   */
  class PathDepthPropertyEditor
  extends AbstractPropertyEditor
  {
    /**
     * Property name for path depth.
     */
    public static final String PATH_DEPTH = "pathDepth";

    /**
     * Create path depth editor.
     *
     * @param   propertyInfo  Specification of property to edit.
     * @param   uiFactory     UI factory to use.
     */
    PathDepthPropertyEditor( @NotNull final PropertyInfo propertyInfo, @NotNull final PropertyUIFactory uiFactory )
    {
      super( PATH_DEPTH, propertyInfo, uiFactory );
    }

    @Override
    @NotNull
    protected PropertyUI createUI( @NotNull final PropertyInfo propertyInfo )
    {
      final String name = getName();
      final PropertyUIFactory uiFactory = getUIFactory();

      // Depth is edited as a plain double with no lower or upper bound.
      return uiFactory.createDoubleUI( name, propertyInfo, false, null, null, 10 );
    }

    @Override
    public void setTargetValue( final Object target, final Object value )
    {
      // Writes straight into the enclosing dialog; the target argument is ignored because the
      // dialog itself is the edited object.
      _depth = (Double)value;
    }

    @Override
    public Object getTargetValue( final Object target )
    {
      return _depth;
    }

    @Override
    public int getState( final Object target )
    {
      // Always returns the same state, so depth is never disabled, unlike the corner fields.
      return 3;
    }

    @Override
    public String getShortDescription( final Object target )
    {
      // Falls back to the property name when the bundle has no label for it.
      return ResourceBundleTools.getString( _res, getName(), getName() );
    }

    @Override
    public String getLongDescription( final Object target )
    {
      // The tooltip key is the property name plus "Tip"; with no such key there is no tooltip.
      return ResourceBundleTools.getString( _res, getName() + "Tip", null );
    }
  }

  /**
   * Property editors for rectangular panel path properties.
   */
  class RectanglePropertyEditor
  extends AbstractPropertyEditor
  {
    /**
     * Property name for x origin.
     */
    public static final String RECTANGLE_X = "rectangleX";

    /**
     * Property name for y origin.
     */
    public static final String RECTANGLE_Y = "rectangleY";

    /**
     * Property name for rectangle width.
     */
    public static final String RECTANGLE_WIDTH = "rectangleWidth";

    /**
     * Property name for rectangle height.
     */
    public static final String RECTANGLE_HEIGHT = "rectangleHeight";

    /**
     * Property name for rectangle corner type.
     */
    public static final String RECTANGLE_CORNER_TYPE = "rectangleCornerType";

    /**
     * Property name for offset of corner (rounding or enpointing).
     */
    public static final String RECTANGLE_CORNER_OFFSET = "rectangleCornerOffset";

    /**
     * Property name for angle / bevel of corner.
     */
    public static final String RECTANGLE_CORNER_ANGLE = "rectangleCornerAngle";

    /**
     * Create rectangle property editor.
     *
     * @param   propertyName  Name of property this editor is for.
     * @param   propertyInfo  Specification of property to edit.
     * @param   uiFactory     UI factory to use.
     */
    RectanglePropertyEditor( @NotNull final String propertyName, @NotNull final PropertyInfo propertyInfo, @NotNull final PropertyUIFactory uiFactory )
    {
      super( propertyName, propertyInfo, uiFactory );
    }

    @Override
    @NotNull
    protected PropertyUI createUI( @NotNull final PropertyInfo propertyInfo )
    {
      final String name = getName();
      final ResourceBundle res = _res;
      final PropertyUIFactory uiFactory = getUIFactory();
      final BasicProgramFeatures programFeatures = uiFactory.getProgramFeatures();

      final PropertyUI ui;

      switch ( name )
      {
        case RECTANGLE_X:
        case RECTANGLE_Y:
        case RECTANGLE_WIDTH:
        case RECTANGLE_HEIGHT:
        case RECTANGLE_CORNER_OFFSET:
        case RECTANGLE_CORNER_ANGLE:
          // Fields are read-only when the program feature for this property is not writable at
          // all.
          ui = uiFactory.createUI( name, propertyInfo, res, name, Double.class, !programFeatures.isWritableAtAll( getProgramFeatureName() ) );
          break;

        case RECTANGLE_CORNER_TYPE:
          // The corner type choice labels come from bundle keys under the enum name.
          ui = uiFactory.createUI( name, propertyInfo, res, "RectangleCornerType", RectangleCornerType.class, !programFeatures.isWritableAtAll( getProgramFeatureName() ) );
          break;

        default:
          // Only the names declared in this class are accepted; any other name fails when the UI
          // is built.
          throw new IllegalArgumentException( name );
      }

      return ui;
    }

    @Override
    public void setTargetValue( final Object target, final Object value )
    {
      final String name = getName();
      if ( RECTANGLE_X.equals( name ) )
      {
        _x = (Double)value;
      }
      else if ( RECTANGLE_Y.equals( name ) )
      {
        _y = (Double)value;
      }
      else if ( RECTANGLE_WIDTH.equals( name ) )
      {
        _width = (Double)value;
      }
      else if ( RECTANGLE_HEIGHT.equals( name ) )
      {
        _height = (Double)value;
      }
      else if ( RECTANGLE_CORNER_OFFSET.equals( name ) )
      {
        _cornerOffset = (Double)value;
      }
      else if ( RECTANGLE_CORNER_ANGLE.equals( name ) )
      {
        _cornerAngle = (Double)value;
      }
      else if ( RECTANGLE_CORNER_TYPE.equals( name ) )
      {
        _cornerType = (RectangleCornerType)value;
      }
    }

    @Override
    public Object getTargetValue( final Object target )
    {
      // An unknown property name yields null.
      Object result = null;

      final String name = getName();
      if ( RECTANGLE_X.equals( name ) )
      {
        result = _x;
      }
      else if ( RECTANGLE_Y.equals( name ) )
      {
        result = _y;
      }
      else if ( RECTANGLE_WIDTH.equals( name ) )
      {
        result = _width;
      }
      else if ( RECTANGLE_HEIGHT.equals( name ) )
      {
        result = _height;
      }
      else if ( RECTANGLE_CORNER_OFFSET.equals( name ) )
      {
        result = _cornerOffset;
      }
      else if ( RECTANGLE_CORNER_ANGLE.equals( name ) )
      {
        result = _cornerAngle;
      }
      else if ( RECTANGLE_CORNER_TYPE.equals( name ) )
      {
        result = _cornerType;
      }

      return result;
    }

    @Override
    public int getState( final Object target )
    {
      final String name = getName();
      // Field states follow the current corner type, so they change as soon as the type is edited.
      final RectangleCornerType cornerType = _cornerType;

      final int result;

      if ( RECTANGLE_X.equals( name ) || RECTANGLE_Y.equals( name ) || RECTANGLE_WIDTH.equals( name ) || RECTANGLE_HEIGHT.equals( name ) || RECTANGLE_CORNER_TYPE.equals( name ) )
      {
        result = 3;
      }
      else if ( RECTANGLE_CORNER_OFFSET.equals( name ) )
      {
        // Offset is active for both rounded and edged corners and disabled for plain ones.
        result = ( cornerType == RectangleCornerType.ROUNDED || cornerType == RectangleCornerType.EDGED ) ? 3 : 2;
      }
      else if ( RECTANGLE_CORNER_ANGLE.equals( name ) )
      {
        // Angle applies only to rounded corners; edged corners use the offset alone.
        result = ( cornerType == RectangleCornerType.ROUNDED ) ? 3 : 2;
      }
      else
      {
        result = 0;
      }

      return result;
    }

    @Override
    public String getShortDescription( final Object target )
    {
      return ResourceBundleTools.getString( _res, getName(), getName() );
    }

    @Override
    public String getLongDescription( final Object target )
    {
      return ResourceBundleTools.getString( _res, getName() + "Tip", null );
    }
  }
}
