package com.zallavo.interior.configurator;

import ab.j3d.Matrix3D;
import ab.j3d.Vector3D;
import ab.j3d.view.View3D;
import ab.j3d.view.ViewOverlay;

import com.zallavo.interior.rom.CabinetLayout;
import com.zallavo.interior.rom.InteriorLayout;
import com.zallavo.interior.rom.InteriorPortalLayout;
import com.zallavo.interior.rom.InteriorSection;
import com.zallavo.interior.rom.InteriorView;
import com.zallavo.interior.rom.SlidingDoor;
import com.zallavo.product.configurator.DimensionPainter;
import com.rentario.oss.LengthMeasureFormat;
import com.rentario.oss.LengthMeasurePreferences;
import com.rentario.propertyeditors.PropertyEditor;
import com.rentario.propertyeditors.swing.PropertyContainerManager;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.RomObject;
import com.rentario.rom.editor.RomPropertyEditor;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;

/**
 * Overlay that paints dimensions that re being edited.
 *
 */
public class InteriorPropertyOverlay
implements ViewOverlay
{
	/**
	 * Property container manager.
	 */
	private final PropertyContainerManager _propertyManager;

	/**
	 * Interior being edited.
	 */
	private final InteriorView _interiorView;

	/**
	 * Dimension painter used for dimensions that are not being edited.
	 */
	private final DimensionPainter _inactiveDimensionPainter;

	/**
	 * Dimension painter used for dimensions that are being edited.
	 */
	private final DimensionPainter _activeDimensionPainter;

	/**
	 * Construct new property overlay.
	 *
	 * @param propertyManager        Property container manager.
	 * @param interiorView           Interior being edited.
	 * @param locale                 Locale.
	 * @param lengthMeasurePreferences Length measure preferences.
	 */
	public InteriorPropertyOverlay( @NotNull final PropertyContainerManager propertyManager, @NotNull final InteriorView interiorView, @NotNull final Locale locale, @NotNull final LengthMeasurePreferences lengthMeasurePreferences )
	{
		_propertyManager = propertyManager;
		_interiorView = interiorView;

		final LengthMeasureFormat lengthFormat = lengthMeasurePreferences.getNumberFormat( locale );

		// The inactive painter draws thin lines with small arrows; the active one below uses
		// bigger arrows, thicker lines, a bold font and a yellow text background so the edited
		// dimension stands out.
		final DimensionPainter inactivePainter = new DimensionPainter( lengthFormat );
		inactivePainter.setArrowSize( 6.0 );
		inactivePainter.setDimensionLineWidth( 1.0f );
		inactivePainter.setHelpLineDashed( false );
		inactivePainter.setTextBorderColor( inactivePainter.getDimensionLineColor() );
		inactivePainter.setTextPadding( new Insets( 0, 2, 0, 2 ) );
		_inactiveDimensionPainter = inactivePainter;

		final DimensionPainter activePainter = new DimensionPainter( lengthFormat );
		activePainter.setArrowSize( 12.0 );
		activePainter.setDimensionLineWidth( 3.0f );
		activePainter.setHelpLineDashed( false );
		// Both painters take the same text border colour, so active and inactive labels keep one
		// frame colour.
		activePainter.setTextBorderColor( inactivePainter.getDimensionLineColor() );
		activePainter.setTextBackgroundColor( Color.YELLOW );
		activePainter.setTextPadding( new Insets( 0, 3, 0, 3 ) );
		activePainter.setFont( new Font( Font.SANS_SERIF, Font.BOLD, 15 ) );
		_activeDimensionPainter = activePainter;
	}

	@Override
	public void addView( final View3D view3D )
	{
		// not used by this implementation.
	}

	@Override
	public void removeView( final View3D view3D )
	{
		// not used by this implementation.
	}

	@Override
	public void paintOverlay( final View3D view3D, final Graphics2D g2d )
	{
		final PropertyContainerManager propertyManager = _propertyManager;
		// Only the editor that has focus is considered; with no focused editor, or one that is not
		// a ROM editor, nothing is painted.
		final PropertyEditor editor = propertyManager.getPropertyEditorWithFocus();

		if ( editor instanceof RomPropertyEditor )
		{
			final RomPropertyEditor romPropertyEditor = (RomPropertyEditor)editor;

			// Each target is painted separately, so with several targets the same kind of
			// dimension can be drawn once per target.
			for ( final Object target : propertyManager.getTargets() )
			{
				final FieldValue<?> field = romPropertyEditor.getTargetField( target );
				if ( field != null )
					paintRomField( view3D, g2d, editor, field );
			}
		}
	}

	/**
	 * Paint property that is currently being edited for the given {@link FieldValue} in
	 * its parent {@link RomObject}.
	 *
	 * @param view3D         Drawing view.
	 * @param g2d            Drawing device.
	 * @param propertyEditor Property editor that edits the property.
	 * @param field          Field value that is being edited by the property.
	 */
	protected void paintRomField( final View3D view3D, final Graphics2D g2d, final PropertyEditor propertyEditor, final FieldValue<?> field )
	{
		// Only the listed parent types are handled; a field whose parent is of any other type, or
		// null, paints nothing.
		final RomObject object = field.getParent();

		if ( object instanceof InteriorLayout )
			paintInteriorLayoutProperty( view3D, g2d, propertyEditor, (InteriorLayout)object, field );
		else if ( object instanceof InteriorSection )
			paintInteriorSectionProperty( view3D, g2d, propertyEditor, (InteriorSection)object, field );
		else if ( object instanceof CabinetLayout )
			paintCabinetLayoutProperty( view3D, g2d, propertyEditor, (CabinetLayout)object, field );
		else if ( object instanceof InteriorPortalLayout )
			paintInteriorPortalLayoutProperty( view3D, g2d, propertyEditor, (InteriorPortalLayout)object, field );
		else if ( object instanceof SlidingDoor )
			paintSlidingDoorProperty( view3D, g2d, propertyEditor, (SlidingDoor)object, field );
	}

	/**
	 * Paint property that is currently being edited for the given {@link FieldValue} in
	 * the given {@link InteriorLayout}.
	 *
	 * @param view3D         Drawing view.
	 * @param g2d            Drawing device.
	 * @param propertyEditor Property editor that edits the property.
	 * @param layout         Interior layout being edited.
	 * @param field          Field value that is being edited by the property.
	 */
	protected void paintInteriorLayoutProperty( final View3D view3D, final Graphics2D g2d, final PropertyEditor propertyEditor, final InteriorLayout layout, final FieldValue<?> field )
	{
	}

	/**
	 * Paint property that is currently being edited for the given {@link FieldValue} in
	 * the given {@link InteriorSection}.
	 *
	 * @param view3D         Drawing view.
	 * @param g2d            Drawing device.
	 * @param propertyEditor Property editor that edits the property.
	 * @param section        Interior section being edited.
	 * @param field          Field value that is being edited by the property.
	 */
	protected void paintInteriorSectionProperty( final View3D view3D, final Graphics2D g2d, final PropertyEditor propertyEditor, final InteriorSection section, final FieldValue<?> field )
	{
		// Dimensions are only drawn when the field is a float or one of the listed fields that
		// change the section outline; other fields draw nothing.
		if (
			( field instanceof FloatValue ) ||
			( field == section._numberOfCompartments ) ||
			( field == section._topLeftSlopeEnabled ) ||
			( field == section._topRightSlopeEnabled )
		)
		{
			final InteriorView interiorView = _interiorView;
			// The section's own transform is combined with the accumulated transform of its
			// parent, so the painters can take points in section coordinates.
			final Matrix3D section2wcs = Matrix3D.multiply( section.getP2p(), interiorView.getCombinedP2p( section.getParent() ) );
			final DimensionPainter inactivePainter = _inactiveDimensionPainter;
			final DimensionPainter activePainter = _activeDimensionPainter;
			// Both painters must be set up with the same view and transform before drawing,
			// because either may draw any line below.
			inactivePainter.setup( view3D, g2d, section2wcs );
			activePainter.setup( view3D, g2d, section2wcs );

			final double dx = section.getDx();
			final double dy = section.getDy();
			final double dz = section.getDz();

			final double topLeftSlopeWidth = section.getTopLeftSlopeWidth();
			final double topLeftSlopeHeight = section.getTopLeftSlopeHeight();
			// A slope counts only when both its width and its height are positive; a zero in
			// either leaves that corner square and skips its dimensions.
			final boolean topLeftSloped = ( topLeftSlopeWidth > 0.0 ) && ( topLeftSlopeHeight > 0.0 );

			final double topRightSlopeWidth = section.getTopRightSlopeWidth();
			final double topRightSlopeHeight = section.getTopRightSlopeHeight();
			final boolean topRightSloped = ( topRightSlopeWidth > 0.0 ) && ( topRightSlopeHeight > 0.0 );

			// Each group of lines starts with the inactive painter and switches to the active one
			// only when the focused field matches that group.
			DimensionPainter dp;

			dp = inactivePainter;
			// Width and bottom width share one line, so both are highlighted on the full dx span.
			if ( ( field == section._dx ) || ( field == section._widthBottom ) )
				dp = activePainter;
			// Every measurement is drawn twice, once on the front face (y = -dy, offset toward -Y)
			// and once on the back face (y = 0, offset toward +Y), so it stays readable from
			// either side.
			dp.drawDimensionLine( new Vector3D( 0.0, -dy, 0.0 ), new Vector3D( dx, -dy, 0.0 ), Vector3D.NEGATIVE_Y_AXIS, 100.0 );
			dp.drawDimensionLine( new Vector3D( dx, 0.0, 0.0 ), new Vector3D( 0.0, 0.0, 0.0 ), Vector3D.POSITIVE_Y_AXIS, 100.0 );

			dp = inactivePainter;
			if ( field == section._dy )
				dp = activePainter;

			// Depth lines run along the left and right edges, offset sideways along X.
			dp.drawDimensionLine( new Vector3D( 0.0, 0.0, 0.0 ), new Vector3D( 0.0, -dy, 0 ), Vector3D.NEGATIVE_X_AXIS, 100.0 );
			dp.drawDimensionLine( new Vector3D( dx, -dy, 0.0 ), new Vector3D( dx, 0.0, 0 ), Vector3D.POSITIVE_X_AXIS, 100.0 );

			dp = inactivePainter;
			if ( ( field == section._dz ) || ( field == section._heightCenter ) )
				dp = activePainter;

			// keep the total height line clear of the slope height line when sloped
			dp.drawDimensionLine( new Vector3D( 0.0, -dy, dz ), new Vector3D( 0.0, -dy, 0.0 ), Vector3D.NEGATIVE_Y_AXIS, topLeftSloped ? 250.0 : 100.0 );
			dp.drawDimensionLine( new Vector3D( dx, 0.0, dz ), new Vector3D( dx, 0.0, 0.0 ), Vector3D.POSITIVE_Y_AXIS, topRightSloped ? 250.0 : 100.0 );

			if ( topLeftSloped )
			{
				dp = inactivePainter;
				if ( field == section._heightLeft )
					dp = activePainter;
				// The side height below the slope runs from the floor to dz minus the slope
				// height; for example dz 2400 with slope height 300 gives a line of 2100.
				dp.drawDimensionLine( new Vector3D( 0.0, -dy, dz - topLeftSlopeHeight ), new Vector3D( 0.0, -dy, 0.0 ), Vector3D.NEGATIVE_Y_AXIS, 100.0 );
				dp.drawDimensionLine( new Vector3D( 0.0, 0.0, 0.0 ), new Vector3D( 0.0, 0.0, dz - topLeftSlopeHeight ), Vector3D.POSITIVE_Y_AXIS, 100.0 );

				// Slope height and width lines are only shown while one of those two fields is
				// edited, to keep the view uncluttered otherwise.
				if ( ( field == section._topLeftSlopeHeight ) || ( field == section._topLeftSlopeWidth ) )
				{
					dp = inactivePainter;
					if ( field == section._topLeftSlopeHeight )
						dp = activePainter;
					dp.drawDimensionLine( new Vector3D( 0.0, -dy, dz ), new Vector3D( 0.0, -dy, dz - topLeftSlopeHeight ), Vector3D.NEGATIVE_Y_AXIS, 100.0 );
					dp.drawDimensionLine( new Vector3D( 0.0, 0.0, dz - topLeftSlopeHeight ), new Vector3D( 0.0, 0.0, dz ), Vector3D.POSITIVE_Y_AXIS, 100.0 );

					dp = inactivePainter;
					if ( field == section._topLeftSlopeWidth )
						dp = activePainter;
					dp.drawDimensionLine( new Vector3D( topLeftSlopeWidth, -dy, dz ), new Vector3D( 0.0, -dy, dz ), Vector3D.NEGATIVE_Y_AXIS, 100.0 );
					dp.drawDimensionLine( new Vector3D( 0.0, 0.0, dz ), new Vector3D( topLeftSlopeWidth, 0.0, dz ), Vector3D.POSITIVE_Y_AXIS, 100.0 );
				}

				dp = inactivePainter;
				if ( field == section._topLeftSlopeLength )
					dp = activePainter;

				// The slope length is drawn diagonally between the slope's two ends, with a
				// smaller 50 offset so it sits close to the slanted edge.
				dp.drawDimensionLine( new Vector3D( topLeftSlopeWidth, -dy, dz ), new Vector3D( 0.0, -dy, dz - topLeftSlopeHeight ), Vector3D.NEGATIVE_Y_AXIS, 50.0 );
				dp.drawDimensionLine( new Vector3D( 0.0, 0.0, dz - topLeftSlopeHeight ), new Vector3D( topLeftSlopeWidth, 0.0, dz ), Vector3D.POSITIVE_Y_AXIS, 50.0 );
			}

			if ( topRightSloped )
			{
				dp = inactivePainter;
				if ( field == section._heightRight )
					dp = activePainter;
				// The right side mirrors the left, measured at x = dx and with the slope width
				// taken from dx.
				dp.drawDimensionLine( new Vector3D( dx, -dy, 0.0 ), new Vector3D( dx, -dy, dz - topRightSlopeHeight ), Vector3D.NEGATIVE_Y_AXIS, 100.0 );
				dp.drawDimensionLine( new Vector3D( dx, 0.0, dz - topRightSlopeHeight ), new Vector3D( dx, 0.0, 0.0 ), Vector3D.POSITIVE_Y_AXIS, 100.0 );

				if ( ( field == section._topRightSlopeHeight ) || ( field == section._topRightSlopeWidth ) )
				{
					{
						dp = inactivePainter;
						if ( field == section._topRightSlopeHeight )
							dp = activePainter;
						dp.drawDimensionLine( new Vector3D( dx, -dy, dz - topRightSlopeHeight ), new Vector3D( dx, -dy, dz ), Vector3D.NEGATIVE_Y_AXIS, 100.0 );
						dp.drawDimensionLine( new Vector3D( dx, 0.0, dz ), new Vector3D( dx, 0.0, dz - topRightSlopeHeight ), Vector3D.POSITIVE_Y_AXIS, 100.0 );
					}

					dp = inactivePainter;
					if ( field == section._topRightSlopeWidth )
						dp = activePainter;
					dp.drawDimensionLine( new Vector3D( dx, -dy, dz ), new Vector3D( dx - topRightSlopeWidth, -dy, dz ), Vector3D.NEGATIVE_Y_AXIS, 100.0 );
					dp.drawDimensionLine( new Vector3D( dx - topRightSlopeWidth, 0.0, dz ), new Vector3D( dx, 0.0, dz ), Vector3D.POSITIVE_Y_AXIS, 100.0 );
				}

				dp = inactivePainter;
				if ( field == section._topRightSlopeLength )
					dp = activePainter;

				dp.drawDimensionLine( new Vector3D( dx, -dy, dz - topRightSlopeHeight ), new Vector3D( dx - topRightSlopeWidth, -dy, dz ), Vector3D.NEGATIVE_Y_AXIS, 50.0 );
				dp.drawDimensionLine( new Vector3D( dx - topRightSlopeWidth, 0.0, dz ), new Vector3D( dx, 0.0, dz - topRightSlopeHeight ), Vector3D.POSITIVE_Y_AXIS, 50.0 );
			}

			// The top width runs between the slope ends; for example dx 1000 with a left slope
			// width of 200 and no right slope spans 200 to 1000, a width of 800.
			if ( topLeftSloped || topRightSloped )
			{
				final double x1 = topLeftSloped ? topLeftSlopeWidth : 0.0;
				final double x2 = dx - ( topRightSloped ? topRightSlopeWidth : 0.0 );

				dp = inactivePainter;
				if ( field == section._widthTop )
					dp = activePainter;
				dp.drawDimensionLine( new Vector3D( x2, -dy, dz ), new Vector3D( x1, -dy, dz ), Vector3D.NEGATIVE_Y_AXIS, 100.0 );
				dp.drawDimensionLine( new Vector3D( x1, 0.0, dz ), new Vector3D( x2, 0.0, dz ), Vector3D.POSITIVE_Y_AXIS, 100.0 );
			}
		}
	}

	/**
	 * Paint property that is currently being edited for the given {@link FieldValue} in
	 * the given {@link CabinetLayout}.
	 *
	 * @param view3D         Drawing view.
	 * @param g2d            Drawing device.
	 * @param propertyEditor Property editor that edits the property.
	 * @param layout         Cabinet layout being edited.
	 * @param field          Field value that is being edited by the property.
	 */
	protected void paintCabinetLayoutProperty( final View3D view3D, final Graphics2D g2d, final PropertyEditor propertyEditor, final CabinetLayout layout, final FieldValue<?> field )
	{
	}

	/**
	 * Paint property that is currently being edited for the given {@link FieldValue} in
	 * the given {@link InteriorPortalLayout}.
	 *
	 * @param view3D         Drawing view.
	 * @param g2d            Drawing device.
	 * @param propertyEditor Property editor that edits the property.
	 * @param layout         Interior portal layout being edited.
	 * @param field          Field value that is being edited by the property.
	 */
	protected void paintInteriorPortalLayoutProperty( final View3D view3D, final Graphics2D g2d, final PropertyEditor propertyEditor, final InteriorPortalLayout layout, final FieldValue<?> field )
	{
	}

	/**
	 * Paint property that is currently being edited for the given {@link FieldValue} in
	 * the given {@link SlidingDoor}.
	 *
	 * @param view3D         Drawing view.
	 * @param g2d            Drawing device.
	 * @param propertyEditor Property editor that edits the property.
	 * @param door           Sliding door being edited.
	 * @param field          Field value that is being edited by the property.
	 */
	protected void paintSlidingDoorProperty( final View3D view3D, final Graphics2D g2d, final PropertyEditor propertyEditor, final SlidingDoor door, final FieldValue<?> field )
	{
	}
}
