/*
 * Lets the user drag out a circular hole on the design panel's top plane and adds it to the
 * panel's operations as a PanelHole. While a drag is captured, paintPlane draws a circle centred
 * on the snapped start point, with the drag distance as its radius. On release, mouseReleased
 * turns the chosen side into a start height, direction and depth, and createHole shows a modal
 * dialog, then commits the hole in a ROM transaction. Drag and dialog diameters go through
 * getValidDiameter, which rounds them and clamps them into the matching or nearest user hole
 * diameter range from the product settings. The option pane UIs read and write the same _side,
 * _depth and _diameter fields that the mouse handling uses.
 */
package com.zallavo.panel.configurator;

import ab.j3d.Matrix3D;
import ab.j3d.Vector2D;
import ab.j3d.Vector3D;
import ab.j3d.control.ControlInputEvent;
import ab.j3d.view.View3D;
import ab.j3d.view.ViewControlInput;

import com.zallavo.product.configurator.DoubleToolOptionUI;
import com.zallavo.product.configurator.EnumToolOptionUI;
import com.zallavo.product.configurator.ToolOptionPane;
import com.zallavo.product.configurator.propertyeditors.PanelHolePropertyEditor;
import com.zallavo.product.rom.DesignPanel;
import com.zallavo.product.rom.DiameterRange;
import com.zallavo.product.rom.ZallavoRomModel;
import com.zallavo.product.rom.Operation;
import com.zallavo.product.rom.PanelHole;
import com.zallavo.product.rom.Product;
import com.zallavo.product.rom.ProductSettings;
import com.rentario.oss.AugmentedList;
import com.rentario.oss.ResourceBundleTools;
import com.rentario.oss.ui.AsyncIcon;
import com.rentario.oss.ui.StandardDialog;
import com.rentario.oss.ui.WindowTools;
import com.rentario.propertyeditors.PropertyInfo;
import com.rentario.propertyeditors.swing.PropertyPage;
import com.rentario.propertyeditors.swing.SwingPropertyUIFactory;
import com.rentario.rom.FloatValue;
import com.rentario.rom.RomTransaction;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Graphics2D;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.geom.Ellipse2D;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ResourceBundle;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JPanel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/***********************************************************************************************************************
 * This tool can be used to insert a circular hole.
 *
 **********************************************************************************************************************/
public class CircleTool
extends SnappingPlanarTool
{
	/**
	 * Face the hole starts from; PERFORATION uses the full panel thickness as depth and disables
	 * the depth option.
	 */
	public enum Side
	{
		TOP,
		BOTTOM,
		PERFORATION
	}

	private final ResourceBundle _bundle;

	/**
	 * Starts as PERFORATION; read by mouseReleased and by the depth option's enabled state.
	 */
	private Side _side;
	/**
	 * Used as hole depth only for TOP and BOTTOM; PERFORATION uses the panel's dz instead.
	 */
	private double _depth;
	/**
	 * Fallback diameter, returned for a zero-length drag or when no diameter range exists; edited
	 * through DiameterUI.
	 */
	private double _diameter;

	public CircleTool( @NotNull final PanelConfigurator panelConfigurator )
	{
		super( panelConfigurator );
		_side = Side.PERFORATION;
		_depth = 10;

		_bundle = ResourceBundleTools.getBundleHierarchy( getClass(), panelConfigurator.getLocale() );

		// Runs after super has set _panelConfigurator, which getRange needs; if no ranges exist,
		// this returns the current _diameter, still 0.0 here. With a range [5,30], 10.0 stays
		// 10.0.
		_diameter = getValidDiameter( 10.0 );
	}

	/**
	 * A null start or direction and a depth or diameter of -1.0 mean "use the default": start
	 * (0,0,dz) on the top face, direction -Z, depth equal to panel thickness, diameter 100. The
	 * dialog may replace start, depth and diameter, but never direction.
	 */
	public void createHole
	(
		final boolean useWizard,
		Vector3D       holeStartWcs,
		Vector3D       holeDirection,
		double         holeDepth,
		double         holeDiameter
	)
	{
		final PanelConfigurator panelConfigurator = _panelConfigurator;
		final ZallavoRomModel<Product> productModel = panelConfigurator.getROM();
		final DesignPanel designPanel = panelConfigurator.getDesignPanel();

		final Vector3D holeStartDefault     = new Vector3D( 0, 0, designPanel.getDz() );
		final Vector3D holeDirectionDefault = Vector3D.NEGATIVE_Z_AXIS;
		final double   holeDepthDefault     = designPanel.getDz();
		final double   holeDiameterDefault  = 100.0;

		if ( holeStartWcs == null ) holeStartWcs = holeStartDefault;
		if ( holeDirection == null ) holeDirection = holeDirectionDefault;
		if ( holeDepth == -1.0 ) holeDepth = holeDepthDefault;
		if ( holeDiameter == -1.0 ) holeDiameter = holeDiameterDefault;

		// Without the wizard the given values are used directly; with it, nothing is created
		// unless the dialog is applied.
		boolean valid = !useWizard;

		if ( !valid )
		{
			// The design panel is passed as the dialog's Product, which the dialog uses to read
			// back the edited values.
			final PanelHoleDialog dialog =
				new PanelHoleDialog( panelConfigurator.getUIFactory(), designPanel, holeStartWcs, holeDepth, holeDiameter );

			WindowTools.packAndCenter( dialog );
			// The dialog is application-modal, so this blocks until it closes, and isApplied is
			// read afterwards.
			dialog.setVisible( true );
			if ( dialog.isApplied() )
			{
				valid = true;
				holeStartWcs  = dialog.getHoleStart();
				holeDepth     = dialog.getHoleDepth();
				holeDiameter  = dialog.getHoleDiameter();
			}
		}

		// A diameter of zero or less creates no hole, whether it came from the caller or from the
		// dialog.
		if ( valid && ( holeDiameter > 0.0 ) )
		{
			// The transaction is opened before the hole is built, so creating it and adding it to
			// the operations are committed together, and commitAndSelect then selects the new
			// hole.
			productModel.startTransaction( RomTransaction.Type.CREATE, "panelHole" );

			final PanelHole hole = new PanelHole( productModel, null );
			hole.setStart( holeStartWcs );
			hole.setDirection( holeDirection );
			hole.setDepth( holeDepth );
			hole.setDiameter( holeDiameter );

			final AugmentedList<Operation> operations = designPanel.getOperations();
			operations.add( hole );

			productModel.commitAndSelect( hole );
		}
	}

	@NotNull
	@Override
	public String getName()
	{
		return "circle";
	}

	@Override
	public Icon getIcon()
	{
		return new AsyncIcon( getClass(), "/panel/circleTool-32x32.png", 32, 32 );
	}

	@Override
	public JComponent getOptionPane( @NotNull final SwingPropertyUIFactory uiFactory )
	{
		// DepthUI is built first because SideUI takes it to switch the depth option on and off.
		final DepthUI depthUI = new DepthUI( uiFactory );
		final SideUI sideUI = new SideUI( depthUI, uiFactory );
		final DiameterUI  diameterUI  = new DiameterUI( uiFactory );

		final ToolOptionPane result = new ToolOptionPane( this );
		result.addOption( sideUI );
		result.addOption( depthUI );
		result.addOption( diameterUI );

		return result;
	}

	@Override
	protected Matrix3D getPlane2Wcs()
	{
		final DesignPanel panel = _panelConfigurator.getDesignPanel();

		// Plane coordinates are the panel's top face; mouseReleased maps snapped points to world
		// coordinates through this matrix.
		return panel.getTopTransform( Matrix3D.IDENTITY );
	}

	@Override
	public void paintPlane( final View3D view, final Graphics2D g )
	{
		super.paintPlane( view, g );

		final boolean captured = isCaptured();
		if ( captured )
		{
			final Vector2D start = getSnappedStart( view );
			final Vector2D end   = getSnappedEnd  ( view );

			// Radius equals drag distance, e.g. a 12-unit drag asks for diameter 24, which is then
			// clamped to a range before drawing.
			final double diameter = getValidDiameter( start, end );
			final double radius = diameter / 2.0;

			// The 6-unit centre dot is drawn only when the circle is larger than the dot.
			if ( diameter > 6.0 )
			{
				g.fill( new Ellipse2D.Double( start.getX() - 3.0, start.getY() - 3.0, 6.0, 6.0 ) );
			}
			g.draw( new Ellipse2D.Double( start.getX() - radius, start.getY() - radius, diameter, diameter ) );
		}
	}

	@Override
	protected boolean mousePressed( final ControlInputEvent event, final double x, final double y )
	{
		// Only a left-button press starts a drag, and only if the superclass also accepts the
		// press.
		return super.mousePressed( event, x, y ) && event.isMouseButton1Down();
	}

	@Override
	public void mouseReleased( final ControlInputEvent event, final double x, final double y )
	{
		super.mouseReleased( event, x, y );

		final ViewControlInput input = event.getSource();
		final View3D           view  = input.getView();

		final Vector2D start = getSnappedStart( view );
		final Vector2D end   = getSnappedEnd( view );

		if ( isValid( start, end ) )
		{
			final double diameter = getValidDiameter( start, end );

			final Side       side        = _side;
			final Matrix3D   plane2node  = getPlane2Wcs();
			// Only x and y of the transformed point are kept; z is set from the side on the next
			// step.
			Vector3D holeStartWcs = plane2node.transform( start.getX(), start.getY(), 0.0 );
			final Vector3D holeDirection;
			final DesignPanel panel = _panelConfigurator.getDesignPanel();
			final double   holeDepth;

			// BOTTOM starts at z=0 going +Z; TOP and PERFORATION start at z=dz going -Z. With dz
			// 18 and _depth 10: TOP drills 10 down from 18, PERFORATION drills 18, the full
			// thickness.
			holeStartWcs  = new Vector3D( holeStartWcs.x, holeStartWcs.y, side == Side.BOTTOM ? 0 : panel.getDz() );
			holeDirection = side == Side.BOTTOM ? Vector3D.POSITIVE_Z_AXIS : Vector3D.NEGATIVE_Z_AXIS;
			holeDepth     = side != Side.PERFORATION ? _depth : panel.getDz();

			// Mouse-created holes always go through the dialog.
			createHole( true, holeStartWcs, holeDirection, holeDepth, diameter );
		}
	}

	private boolean isValid( final Vector2D start, final Vector2D end )
	{
		return getValidDiameter( start, end ) >= 0.0;
	}

	private double getValidDiameter( final Vector2D start, final Vector2D end )
	{
		final double distance = start.distanceTo( end );

		// A click without movement gives distance 0 and falls back to the option diameter.
		return distance > 0.0 ? getValidDiameter( distance * 2.0 ) : _diameter;
	}

	private double getValidDiameter( final double diameter )
	{
		final DiameterRange range = getRange( diameter, true );

		// Rounds to one decimal, then clamps into the range found. With range [5,30], 47.26
		// becomes 47.3, then min with 30 gives 30 and max with 5 keeps 30. Without any range,
		// _diameter is returned unchanged.
		return ( range != null ) ? Math.max( range.getMinimumDiameter(), Math.min( Math.round( diameter * 10.0 ) / 10.0, range.getMaximumDiameter() ) ) : _diameter;
	}

	/**
	 * The first range containing the diameter wins at once. With includeClosest, any other range
	 * is scored by its gap from the diameter (min - d if below, d - max if above), and the
	 * smallest gap wins, with ties keeping the earlier range. For [5,10] and [20,30] and d=14, the
	 * gaps are 4 and 6, so [5,10] is chosen. The result is null only for an empty list, or when
	 * includeClosest is false and nothing matches.
	 */
	@Nullable
	private DiameterRange getRange( final double diameter, final boolean includeClosest )
	{
		DiameterRange result = null;

		final DesignPanel panel = _panelConfigurator.getDesignPanel();
		final ProductSettings productSettings = panel.getProductSettings();

		final AugmentedList<DiameterRange> ranges = productSettings.getUserHoleDiameterRanges();
		// Read only after result is set; the null check below makes the first range always the
		// initial candidate.
		double bestDelta = 0.0;

		for ( final DiameterRange range : ranges )
		{
			if ( diameter >= range.getMinimumDiameter() && diameter <= range.getMaximumDiameter() )
			{
				result = range;
				break;
			}

			if ( includeClosest )
			{
				double delta = range.getMinimumDiameter() - diameter;
				if ( delta < 0.0 )
				{
					delta = diameter - range.getMaximumDiameter();
				}
				if ( ( result == null ) || ( delta < bestDelta ) )
				{
					result = range;
					bestDelta = delta;
				}
			}
		}

		return result;
	}

	/**
	 * Binds the diameter option straight to _diameter; this class does not clamp values typed in.
	 */
	private class DiameterUI
	extends DoubleToolOptionUI
	{
		protected DiameterUI( @NotNull final SwingPropertyUIFactory uiFactory )
		{
			super( "diameter", _bundle.getString( "diameter" ), uiFactory );
		}

		@Override
		protected double getValue()
		{
			return _diameter;
		}

		@Override
		protected void setValue( final double value )
		{
			_diameter = value;
		}
	}

	/**
	 * Binds the depth option to _depth; it is enabled only when the side is not PERFORATION.
	 */
	private class DepthUI
		extends DoubleToolOptionUI
		implements ItemListener
	{
		protected DepthUI( @NotNull final SwingPropertyUIFactory uiFactory )
		{
			super( "depth", _bundle.getString( "depth" ), uiFactory );
		}

		@Override
		protected double getValue()
		{
			return _depth;
		}

		@Override
		protected void setValue( final double value )
		{
			_depth = value;
		}

		@Override
		public void itemStateChanged( final ItemEvent e )
		{
			setEnabled( _side != Side.PERFORATION );
		}
	}

	private class SideUI
		extends EnumToolOptionUI<Side>
	{
		protected SideUI( @NotNull final DepthUI depthUI, @NotNull final SwingPropertyUIFactory uiFactory )
		{
			super( "side", _bundle.getString( "side" ), Side.class, uiFactory );

			final SideUI sideUI = this;
			// Sets the depth option's initial state from the current side, then keeps it in step
			// with every property change of the side selector.
			depthUI.setEnabled( sideUI.getValue() != Side.PERFORATION );

			_ui.addPropertyChangeListener( new PropertyChangeListener()
			{
				@Override
				public void propertyChange( final PropertyChangeEvent evt )
				{
					depthUI.setEnabled( sideUI.getValue() != Side.PERFORATION );
				}
			} );
		}

		@NotNull
		@Override
		protected Side getValue()
		{
			return _side;
		}

		@Override
		protected void setValue( @NotNull final Side value )
		{
			_side = value;
		}
	}

	/**
	 * Edits a PanelHole that is not added to the panel's operations, through a property page; the
	 * getters read the edited values back relative to _product after the dialog closes.
	 */
	private class PanelHoleDialog
	extends StandardDialog
	{
		@NotNull
		private final Product _product;

		@NotNull
		private final PanelHole _dummyHole;

		PanelHoleDialog( @NotNull final SwingPropertyUIFactory parentUIFactory, @NotNull final Product product, @NotNull final Vector3D start, final double depth, final double diameter )
		{
			super( parentUIFactory.getDialogOwner(), Dialog.ModalityType.APPLICATION_MODAL, parentUIFactory.getLocale(), 3 );

			_product = product;

			setTitle( _bundle.getString( "dialogTitle" ) );

			// Child factory with this dialog as owner, so dialogs opened from the editors are
			// owned by this one.
			final SwingPropertyUIFactory uiFactory = new SwingPropertyUIFactory( parentUIFactory );
			uiFactory.setDialogOwner( this );

			final PanelHole dummyHole = new PanelHole( _panelConfigurator.getROM(), null );
			dummyHole.setStart( start );
			dummyHole.setDepth( depth );
			dummyHole.setDiameter( diameter );
			_dummyHole = dummyHole;

			final PropertyPage holePropertiesPage = new PropertyPage( getLocale(), _panelConfigurator.getProgramFeatures(), false );
			holePropertiesPage.addProperty( new PanelHolePropertyEditor( "hole.start", null, PropertyInfo.DEFAULT, uiFactory ) );
			holePropertiesPage.addProperty( new PanelHolePropertyEditor( "hole.depth", null, PropertyInfo.DEFAULT, uiFactory ) );
			// After the normal store, the diameter editor snaps the stored value through
			// getValidDiameter, so typing 47.26 with range [5,30] leaves 30 in the field. A
			// missing field is treated as a programming error.
			holePropertiesPage.addProperty( new PanelHolePropertyEditor( "hole.diameter", null, PropertyInfo.DEFAULT, uiFactory )
			{
				@Override
				public void setTargetValue( final Object target, final Object value )
				{
					super.setTargetValue( target, value );

					final FloatValue field = (FloatValue)getTargetField( target );
					if ( field == null )
					{
						throw new AssertionError( "Missing field for 'hole.diameter'" );
					}
					// With includeClosest, getRange is non-null whenever any range exists, so
					// snapping is skipped only when there are no ranges.
					if ( getRange( field.get(), true ) != null )
					{
						field.set( getValidDiameter( field.get() ) );
					}
				}
			} );
			// The target is set after all editors are added, so every editor is bound to the hole.
			holePropertiesPage.setTarget( dummyHole );

			final JPanel content = (JPanel)getContent();
			content.setLayout( new BorderLayout( 10, 0 ) );
			content.add( holePropertiesPage, BorderLayout.CENTER );
		}

		public Vector3D getHoleStart()
		{
			return _dummyHole.getStart( _product );
		}

		public double getHoleDepth()
		{
			return _dummyHole.getDepth( _product );
		}

		public double getHoleDiameter()
		{
			return _dummyHole.getDiameter( _product );
		}
	}
}
