/*
 * Edits the properties of a FrontRuimte, the area that holds FrontObjects, where each editor
 * instance serves one property name and every override branches on getName(). Targets are resolved
 * up the tree, from a FrontRuimte, a FrontObject, or a RomObject whose parent is a FrontObject, to
 * the area. The groove depth composite works like the gap composite for front objects: a
 * MultiplePropertyUI of four side editors that takes the calls meant for the composite. The side
 * connection property treats the connections of all sides as one ConnectionType array, in
 * getSides() order; reading, writing and computing loop over the sides, and a transaction is
 * opened only when something changes. The depth offset property picks its descriptions from the
 * area's isAanVoorkant and its state from whether any side is inset.
 */
package com.zallavo.cabinet.configurator;

import com.zallavo.cabinet.rom.FrontObject;
import com.zallavo.cabinet.rom.FrontRuimte;
import com.zallavo.cabinet.rom.FrontSide;
import com.zallavo.cabinet.rom.VastFront;
import com.zallavo.product.rom.ProductSettings;
import com.rentario.oss.HTMLTools;
import com.rentario.propertyeditors.MutablePropertyInfo;
import com.rentario.propertyeditors.PropertyInfo;
import com.rentario.propertyeditors.PropertyUI;
import com.rentario.propertyeditors.PropertyUIFactory;
import com.rentario.propertyeditors.swing.MultiplePropertyUI;
import com.rentario.rom.EnumValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.RomObject;
import com.rentario.rom.editor.RomPropertyEditor;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.List;
import java.util.ResourceBundle;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Specific property editor for the {@link FrontRuimte}'s properties.
 *
 */
public class FrontRuimtePropertyEditor extends RomPropertyEditor
{
	public static final String FRONT_AREA_SIDE = "front.area.side";

	public static final String FRONT_AREA_MOUNTING = "front.area.mounting";

	public static final String FRONT_AREA_DEPTH_OFFSET = "front.area.depth.offset";

	public static final String FRONT_AREA_SIDE_CONNECTION = "front.area.side.connection";

	public static final String FRONT_AREA_GROOVE_DEPTH = "front.area.groove.depth";

	public static final String FRONT_AREA_GROOVE_DEPTH_LEFT = FRONT_AREA_GROOVE_DEPTH + ".left";

	public static final String FRONT_AREA_GROOVE_DEPTH_RIGHT = FRONT_AREA_GROOVE_DEPTH + ".right";

	public static final String FRONT_AREA_GROOVE_DEPTH_BOTTOM = FRONT_AREA_GROOVE_DEPTH + ".bottom";

	public static final String FRONT_AREA_GROOVE_DEPTH_TOP = FRONT_AREA_GROOVE_DEPTH + ".top";

	/**
	 * Creates a new property editor.
	 *
	 * @param name             Name of property to edit.
	 * @param propertyInfo     Property information for property.
	 * @param UIFactory Configuration for {@link PropertyUI} to create.
	 */
	public FrontRuimtePropertyEditor( @NotNull final String name, @NotNull final PropertyInfo propertyInfo, @NotNull final PropertyUIFactory UIFactory )
	{
		// Unlike FrontObjectPropertyEditor, this constructor passes the property information to
		// the base class unchanged.
		super( name, propertyInfo, UIFactory );

		// Gives the base class a template object to take field information from: a VastFront
		// inside a new FrontRuimte, both created with a null first argument.
		final FrontRuimte frontArea = new FrontRuimte( null );
		initTemplateField( new VastFront( null, frontArea ) );
	}

	@Override
	@NotNull
	protected PropertyUI createUI( @NotNull final PropertyInfo propertyInfo )
	{
		PropertyUI propertyUI;

		final String name = getName();
		final ResourceBundle bundle = _bundle;
		final PropertyUIFactory uiFactory = getUIFactory();
		if ( FRONT_AREA_SIDE_CONNECTION.equals( name ) )
		{
			// The side connection property gets its own UI; its value is the ConnectionType array
			// built in getTargetValue.
			propertyUI = new FrontSideConnectionUI( name, uiFactory );
		}
		else if ( FRONT_AREA_GROOVE_DEPTH.equals( name ) )
		{
			final GridBagConstraints gbc = new GridBagConstraints();
			gbc.insets = new Insets( 4, 4, 4, 4 );

			// Each child is a FrontRuimtePropertyEditor for one side, with PropertyInfo.DEFAULT,
			// so it reaches the single groove depth branch below; the 4-pixel insets space the
			// cells.
			propertyUI = new MultiplePropertyUI(
					name,
					null,
					new FrontRuimtePropertyEditor( FRONT_AREA_GROOVE_DEPTH_TOP, PropertyInfo.DEFAULT, uiFactory ),
					null,
					new FrontRuimtePropertyEditor( FRONT_AREA_GROOVE_DEPTH_LEFT, PropertyInfo.DEFAULT, uiFactory ),
					null,
					new FrontRuimtePropertyEditor( FRONT_AREA_GROOVE_DEPTH_RIGHT, PropertyInfo.DEFAULT, uiFactory ),
					null,
					new FrontRuimtePropertyEditor( FRONT_AREA_GROOVE_DEPTH_BOTTOM, PropertyInfo.DEFAULT, uiFactory ),
					null,
					gbc,
					true,
					false,
					false
			);
		}
		else if ( FRONT_AREA_GROOVE_DEPTH_LEFT.equals( name ) || FRONT_AREA_GROOVE_DEPTH_RIGHT.equals( name ) || FRONT_AREA_GROOVE_DEPTH_BOTTOM.equals( name ) || FRONT_AREA_GROOVE_DEPTH_TOP.equals( name ) )
		{
			final MutablePropertyInfo mutablePropertyInfo = propertyInfo.mutable();
			// Sets a default visible width of 4 for each single groove depth field, which is
			// edited as a double and made read-only when the program feature is not writable at
			// all.
			mutablePropertyInfo.putDefault( "visibleWidth", Integer.valueOf( 4 ) );

			propertyUI = uiFactory.createUI(
					name,
					mutablePropertyInfo,
					bundle,
					name,
					double.class,
					!uiFactory.getProgramFeatures().isWritableAtAll( getProgramFeatureName() )
			);
		}
		else if ( FRONT_AREA_MOUNTING.equals( name ) )
		{
			// Mounting is edited as a boolean, with the same read-only rule as the groove depth
			// fields.
			propertyUI = uiFactory.createUI(
					name,
					propertyInfo,
					bundle,
					name,
					boolean.class,
					!uiFactory.getProgramFeatures().isWritableAtAll( getProgramFeatureName() )
			);
		}
		else
		{
			propertyUI = super.createUI( propertyInfo );
		}

		return propertyUI;
	}

	@Override
	public void updateUI( @Nullable final Object target )
	{
		// The composite groove depth has no single field of its own, so its refresh goes through
		// the child UIs; if the UI has not been created yet, nothing happens.
		if ( FRONT_AREA_GROOVE_DEPTH.equals( getName() ) )
		{
			final MultiplePropertyUI ui = (MultiplePropertyUI)getUI();
			if ( ui != null )
			{
				ui.updateUI( target );
			}
		}
		else
		{
			super.updateUI( target );
		}
	}

	@Override
	public String getShortDescription( final Object target )
	{
		String result;
		final String name = getName();

		if ( FRONT_AREA_DEPTH_OFFSET.equals( name ) )
		{
			final FieldValue< ? > fieldValue = getTargetField( target );
			if ( fieldValue != null )
			{
				final FrontRuimte area = (FrontRuimte)fieldValue.getParent();
				// The bundle key is the property name plus "Front" or "Back", for example
				// "front.area.depth.offsetFront" when isAanVoorkant is true; without a field, the
				// base description is used.
				result = _bundle.getString( name + ( area.isAanVoorkant() ? "Front" : "Back" ) );
			}
			else
			{
				result = super.getShortDescription( target );
			}
		}
		else
		{
			result = super.getShortDescription( target );
		}

		return result;
	}

	@Override
	public String getLongDescription( final Object target )
	{
		String result;
		final String name = getName();

		if ( FRONT_AREA_DEPTH_OFFSET.equals( name ) )
		{
			final FieldValue< ? > fieldValue = getTargetField( target );
			if ( fieldValue != null )
			{
				final FrontRuimte area = (FrontRuimte)fieldValue.getParent();
				// Same choice as the short description, with the keys ending in "FrontTip" or
				// "BackTip", and the text converted to HTML.
				result = HTMLTools.plainTextToHTML( _bundle.getString( name + ( area.isAanVoorkant() ? "FrontTip" : "BackTip" ) ) );
			}
			else
			{
				result = super.getLongDescription( target );
			}
		}
		else
		{
			result = super.getLongDescription( target );
		}

		return result;
	}

	@Override
	public int getState( final Object target )
	{
		int result;
		final String name = getName();

		if ( FRONT_AREA_DEPTH_OFFSET.equals( name ) )
		{
			final FieldValue< ? > fieldValue = getTargetField( target );
			if ( fieldValue != null )
			{
				final FrontRuimte area = (FrontRuimte)fieldValue.getParent();

				// Looks for the first inset side and stops there. For example, with four sides
				// where only the bottom one is inset, the state is 3; with no inset side it is 2,
				// and with no field it is 0.
				boolean inset = false;
				for ( FrontSide side : area.getSides() )
				{
					if ( side.isInset() )
					{
						inset = true;
						break;
					}
				}

				result = ( inset ? 3 : 2 );
			}
			else
			{
				result = 0;
			}
		}
		else if ( FRONT_AREA_GROOVE_DEPTH.equals( getName() ) )
		{
			final MultiplePropertyUI ui = (MultiplePropertyUI)getUI();
			// Without a UI the composite groove depth reports state 0.
			result = ( ui != null ) ? ui.getState( target ) : 0;
		}
		else if ( FRONT_AREA_GROOVE_DEPTH_LEFT.equals( name ) || FRONT_AREA_GROOVE_DEPTH_RIGHT.equals( name ) || FRONT_AREA_GROOVE_DEPTH_BOTTOM.equals( name ) || FRONT_AREA_GROOVE_DEPTH_TOP.equals( name ) )
		{
			// Gives state 0 when the target does not resolve to an area; otherwise each side name
			// checks the connection of its own side.
			final FrontRuimte frontArea = getTargetObject( target );

			if ( frontArea == null )
			{
				result = 0;
			}
			else
			{
				if ( FRONT_AREA_GROOVE_DEPTH_LEFT.equals( name ) )
				{
					result = getGrooveDepthState( target, frontArea.getLeftSide() );
				}
				else if ( FRONT_AREA_GROOVE_DEPTH_RIGHT.equals( name ) )
				{
					result = getGrooveDepthState( target, frontArea.getRightSide() );
				}
				else if ( FRONT_AREA_GROOVE_DEPTH_BOTTOM.equals( name ) )
				{
					result = getGrooveDepthState( target, frontArea.getBottomSide() );
				}
				else
				{
					// assume FRONT_AREA_GROOVE_DEPTH_TOP
					result = getGrooveDepthState( target, frontArea.getTopSide() );
				}
			}
		}
		else
		{
			result = super.getState( target );
		}

		return result;
	}

	private int getGrooveDepthState( final Object target, final FrontSide side )
	{
		// The reverse of the front gap check: base state 3 stays 3 only on GROOVE, GROOVE_FRONT or
		// GROOVE_REAR sides. For example, base state 3 on a top side with any other connection
		// gives 2, and states other than 3 pass through unchanged.
		int result = super.getState( target );

		// on a side without groove, state 3 is reported as state 2
		if ( result == 3 )
		{
			switch ( side.getConnection() )
			{
				case GROOVE:
				case GROOVE_FRONT:
				case GROOVE_REAR:
					break;

				default:
					result = 2;
					break;
			}
		}

		return result;
	}

	@Override
	protected String getTargetName( final Object target )
	{
		// Gives the same name for every target, including null.
		return "front";
	}

	@Override
	public FrontRuimte getTargetObject( final Object target )
	{
		final FrontRuimte result;

		if ( target instanceof FrontRuimte )
		{
			result = (FrontRuimte)target;
		}
		else if ( target instanceof FrontObject )
		{
			// A FrontObject resolves to its parent area. A RomObject one level below a FrontObject
			// resolves to that front's area, two levels up. Any other target, including null,
			// gives null.
			result = ( (FrontObject)target ).getParent();
		}
		else if ( ( target instanceof RomObject ) && ( ( (RomObject)target ).getParent() instanceof FrontObject ) )
		{
			final FrontObject frontObject = (FrontObject)( (RomObject)target ).getParent();
			result = frontObject.getParent();
		}
		else
		{
			result = null;
		}

		return result;
	}

	@Override
	public FieldValue< ? > getTargetField( final Object target )
	{
		final FrontRuimte frontArea = getTargetObject( target );
		final FieldValue< ? > result;

		if ( frontArea != null )
		{
			final String name = getName();

			if ( FRONT_AREA_SIDE.equals( name ) )
			{
				result = frontArea._aanVoorkant;
			}
			else if ( FRONT_AREA_MOUNTING.equals( name ) )
			{
				result = frontArea._inliggend;
			}
			else if ( FRONT_AREA_DEPTH_OFFSET.equals( name ) )
			{
				result = frontArea._depthOffset;
			}
			else if ( FRONT_AREA_SIDE_CONNECTION.equals( name ) )
			{
				// The side connection property has no single field, so the left side's connection
				// field is used as the anchor: the other methods climb from it to the side and the
				// area, and pass it to the transaction calls.
				result = frontArea.getLeftSide()._connection;
			}
			else if ( FRONT_AREA_GROOVE_DEPTH.equals( name ) || FRONT_AREA_GROOVE_DEPTH_LEFT.equals( name ) )
			{
				// The composite groove depth name maps to the left side's field, so base-class
				// operations that work through getTargetField act on the left groove depth for
				// that name.
				result = frontArea.getLeftSide()._grooveDepth;
			}
			else if ( FRONT_AREA_GROOVE_DEPTH_RIGHT.equals( name ) )
			{
				result = frontArea.getRightSide()._grooveDepth;
			}
			else if ( FRONT_AREA_GROOVE_DEPTH_BOTTOM.equals( name ) )
			{
				result = frontArea.getBottomSide()._grooveDepth;
			}
			else if ( FRONT_AREA_GROOVE_DEPTH_TOP.equals( name ) )
			{
				result = frontArea.getTopSide()._grooveDepth;
			}
			else
			{
				result = null;
			}
		}
		else
		{
			result = null;
		}

		return result;
	}

	@Override
	public Object getTargetValue( final Object target )
	{
		final String name = getName();
		final Object result;
		if ( FRONT_AREA_SIDE_CONNECTION.equals( name ) )
		{
			final FieldValue< ? > fieldValue = getTargetField( target );
			if ( fieldValue != null )
			{
				// Goes from the anchor field up to its FrontSide and then to the area, and
				// collects each side's connection. For example, an area with four sides gives an
				// array of four, in getSides() order.
				FrontSide anySide = (FrontSide)fieldValue.getParent();
				FrontRuimte area = anySide.getParent();
				List<FrontSide> sides = area.getSides();
				final ProductSettings.ConnectionType[] value = new ProductSettings.ConnectionType[ sides.size() ];
				for ( int i = 0; i < sides.size(); i++ )
				{
					final FrontSide side = sides.get( i );
					value[ i ] = side.getConnection();
				}
				result = value;
			}
			else
			{
				result = null;
			}
		}
		else if ( FRONT_AREA_GROOVE_DEPTH.equals( getName() ) )
		{
			final MultiplePropertyUI ui = (MultiplePropertyUI)getUI();
			result = ( ui != null ) ? ui.getTargetValue( target ) : null;
		}
		else
		{
			result = super.getTargetValue( target );
		}

		return result;
	}

	@Override
	public void setTargetValue( final Object target, final Object value )
	{
		final String name = getName();

		if ( FRONT_AREA_SIDE_CONNECTION.equals( name ) )
		{
			final FieldValue< ? > fieldValue = getTargetField( target );
			if ( fieldValue != null )
			{
				final FrontSide anySide = (FrontSide)fieldValue.getParent();
				final FrontRuimte area = anySide.getParent();
				List<FrontSide> sides = area.getSides();

				boolean transactionStarted = false;

				for ( int i = 0; i < sides.size(); i++ )
				{
					final FrontSide side = sides.get( i );
					final EnumValue<ProductSettings.ConnectionType> connection = side._connection;
					// The value must be a ConnectionType array in the same order as getSides() and
					// at least as long; a shorter array throws ArrayIndexOutOfBoundsException
					// partway through the loop.
					final ProductSettings.ConnectionType newValue = ( (ProductSettings.ConnectionType[])value )[ i ];

					// Only sides whose connection actually changes are written. The transaction
					// opens at the first change, so an array equal to the current connections
					// opens no transaction, and the commit below then does nothing.
					if ( newValue != side.getConnection() )
					{
						transactionStarted = startTransactionOnDemand( transactionStarted, fieldValue, target );
						connection.set( newValue );
					}
				}

				commitTransactionOnDemand( transactionStarted, fieldValue );
			}
		}
		else if ( FRONT_AREA_GROOVE_DEPTH.equals( getName() ) )
		{
			final MultiplePropertyUI ui = (MultiplePropertyUI)getUI();
			if ( ui != null )
			{
				ui.setTargetValue( target, value );
			}
		}
		else
		{
			super.setTargetValue( target, value );
		}
	}

	@Override
	public boolean isTargetComputable( final Object target )
	{
		final String name = getName();
		final boolean result;

		if ( FRONT_AREA_SIDE_CONNECTION.equals( name ) )
		{
			final FieldValue< ? > fieldValue = getTargetField( target );
			if ( fieldValue != null )
			{
				final FrontSide anySide = (FrontSide)fieldValue.getParent();
				final FrontRuimte area = anySide.getParent();
				List<FrontSide> sides = area.getSides();

				boolean anyExplicit = false;

				// Stops at the first side with an explicit connection. The property is computable
				// when at least one side is explicit, and false when there is no field.
				for ( int i = 0; !anyExplicit && i < sides.size(); i++ )
				{
					final FrontSide side = sides.get( i );
					final EnumValue<ProductSettings.ConnectionType> connection = side._connection;
					anyExplicit = connection.isExplicit();
				}
				result = anyExplicit;
			}
			else
			{
				result = false;
			}
		}
		else if ( FRONT_AREA_GROOVE_DEPTH.equals( getName() ) )
		{
			final MultiplePropertyUI ui = (MultiplePropertyUI)getUI();
			result = ( ui != null ) && ui.isTargetComputable( target );
		}
		else
		{
			result = super.isTargetComputable( target );
		}

		return result;
	}

	@Override
	public void computeTargetValue( final Object target )
	{
		final String name = getName();

		if ( FRONT_AREA_SIDE_CONNECTION.equals( name ) )
		{
			final FieldValue< ? > fieldValue = getTargetField( target );
			if ( fieldValue != null )
			{
				final FrontSide anySide = (FrontSide)fieldValue.getParent();
				final FrontRuimte area = anySide.getParent();
				List<FrontSide> sides = area.getSides();

				boolean transactionStarted = false;

				for ( final FrontSide side : sides )
				{
					final FieldValue< ? > connection = side._connection;
					// Every explicit side connection goes back to derived under one shared
					// transaction; if no side is explicit, no transaction is opened.
					if ( ( connection != null ) && connection.isExplicit() )
					{
						transactionStarted = startTransactionOnDemand( transactionStarted, fieldValue, target );
						connection.toDerived();
					}
				}

				commitTransactionOnDemand( transactionStarted, fieldValue );
			}
		}
		else if ( FRONT_AREA_GROOVE_DEPTH.equals( getName() ) )
		{
			// Computing the composite groove depth is left to the child editors through the UI;
			// without a UI nothing happens.
			final MultiplePropertyUI ui = (MultiplePropertyUI)getUI();
			if ( ui != null )
			{
				ui.computeTargetValue( target );
			}
		}
		else
		{
			super.computeTargetValue( target );
		}
	}
}
