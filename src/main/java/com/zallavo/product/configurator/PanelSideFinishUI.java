package com.zallavo.product.configurator;

import com.zallavo.db.BoardMaterialType;
import com.zallavo.product.rom.BoardAndEdgebandMaterial;
import com.zallavo.product.rom.Material;
import com.zallavo.product.rom.PanelSettings;
import com.rentario.propertyeditors.CompoundUI;
import com.rentario.propertyeditors.CompoundUIDelegate;
import com.rentario.propertyeditors.IconResource;
import com.rentario.propertyeditors.ListItem;
import com.rentario.propertyeditors.NewListSelectionUI;
import com.rentario.propertyeditors.PropertyUI;
import com.rentario.propertyeditors.PropertyUIFactory;
import com.rentario.propertyeditors.swing.NewComboBoxUI;
import com.rentario.propertyeditors.swing.SwingCompoundUI;
import com.rentario.propertyeditors.swing.SwingPropertyUI;
import com.rentario.rom.FieldValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.RomTransaction;

import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Panel side finish type user interface.
 *
 */
public abstract class PanelSideFinishUI
extends SwingCompoundUI
{
	/**
	 * Constructs a new 'side finish type' UI.
	 *
	 * @param   name                Name of the UI.
	 * @param   factory             Factory to create the nested {@link PropertyUI}s.
	 * @param   delegate            Delegate that controls all behavior.
	 */
	protected PanelSideFinishUI( @NotNull final String              name,
	                             @NotNull final PropertyUIFactory   factory,
	                             @NotNull final CompoundUIDelegate  delegate )
	{
		super( name, factory, delegate );
	}


	/**
	 * {@inheritDoc}
	 * This method creates a {@link ContentPanel}.
	 */
	@Override
	@NotNull
	protected JComponent createEditorComponent()
	{
		return new ContentPanel( _propertyUIs );
	}


	/**
	 * Returns null when the target has no side finish fields, so the editor is left without a
	 * value.
	 */
	@Nullable
	public Object getTargetValue( @Nullable final Object target )
	{
		final List<PanelSettings.SideFinishType> sideFinishTypes = getSideFinishTypes( target );
		final Object result;
		if ( sideFinishTypes != null )
		{
			result = new Value( target, sideFinishTypes );
		}
		else
		{
			result = null;
		}
		return result;
	}


	/**
	 * Gets the side finish types from the given panel.
	 *
	 * @param   target  Panel to get from (may be {@code null}).
	 *
	 * @return  List of side finish types.
	 */
	@Nullable
	protected List<PanelSettings.SideFinishType> getSideFinishTypes( @Nullable final Object target )
	{
		final List<FieldValue<PanelSettings.SideFinishType>> sideFinishTypeFields = getSideFinishTypeFields( target );
		List<PanelSettings.SideFinishType> result;
		if ( sideFinishTypeFields != null )
		{
			result = new ArrayList<>( sideFinishTypeFields.size() );
			for ( final FieldValue<PanelSettings.SideFinishType> field : sideFinishTypeFields )
			{
				result.add( field.value() );
			}
		}
		else
		{
			result = null;
		}
		return result;
	}


	/**
	 * Gets the side finish type fields from the given panel.
	 *
	 * @param   target  Panel to get from (may be {@code null}).
	 *
	 * @return  List of side finish type fields.
	 */
	@Nullable
	protected abstract List<FieldValue<PanelSettings.SideFinishType>> getSideFinishTypeFields( @Nullable Object target );


	public void setTargetValue( final Object target, final String targetName, final Object valueObject )
	{
		if ( valueObject instanceof Value )
		{
			final Value value = (Value)valueObject;
			// Only a value built for this same target object is applied, so a stale value from an
			// earlier selection is ignored.
			if ( target == value.getTarget() )
			{
				final List<FieldValue<PanelSettings.SideFinishType>> sideFinishTypeFields = getSideFinishTypeFields( target );
				if ( sideFinishTypeFields != null )
				{
					final RomModel<?> model = ( (RomObject)target ).getROM();
					boolean transactionStarted = false;
					final List<PanelSettings.SideFinishType> sideFinishTypeValues = value.getSideFinishTypes();

					// Indexes are paired in the order front, right, rear, left that the delegate
					// builds the value in, so both lists must keep that order and the field list
					// must be at least as long as the value list.
					for ( int i = 0; i < sideFinishTypeValues.size(); i++ )
					{
						final PanelSettings.SideFinishType typeValue = sideFinishTypeValues.get( i );
						final FieldValue<PanelSettings.SideFinishType> typeField = sideFinishTypeFields.get( i );

						if ( typeValue != typeField.value() )
						{
							// At most one property transaction is opened, and only when some side
							// actually changes, so an unchanged value leaves the model untouched.
							transactionStarted = startTransationIfNeeded( transactionStarted, model, targetName );

							// Each changed field is first reset to derived; only a non-null type
							// that still differs from the derived result is set explicitly, so
							// choosing what derivation already gives leaves the field derived.
							typeField.toDerived();
							if ( ( typeValue != null ) && ( typeValue != typeField.value() ) )
							{
								typeField.set( typeValue );
							}
						}
					}

					// One commit covers all sides, so the edit is undone as a single step.
					if ( transactionStarted )
					{
						model.commitTransaction();
					}
				}
			}
		}
	}


	/**
	 * Computable means at least one side holds an explicit value that can be reset; an empty or
	 * null field list gives false.
	 */
	public boolean isTargetComputable( final Object target )
	{
		boolean result = false;

		final List<FieldValue<PanelSettings.SideFinishType>> sideFinishTypeFields = getSideFinishTypeFields( target );
		if ( sideFinishTypeFields != null )
		{
			for ( final FieldValue<PanelSettings.SideFinishType> field : sideFinishTypeFields )
			{
				if ( field.isExplicit() )
				{
					result = true;
					break;
				}
			}
		}

		return result;
	}


	/**
	 * Resets every explicit side back to its derived value inside one transaction; nothing is
	 * started when all sides are already derived.
	 */
	public void computeTargetValue( final Object target, final String targetName )
	{
		final List<FieldValue<PanelSettings.SideFinishType>> sideFinishTypeFields = getSideFinishTypeFields( target );
		if ( sideFinishTypeFields != null )
		{
			final RomModel<?> model = ( (RomObject)target ).getROM();
			boolean transactionStarted = false;

			for ( final FieldValue<PanelSettings.SideFinishType> field : sideFinishTypeFields )
			{
				if ( field.isExplicit() )
				{
					transactionStarted = startTransationIfNeeded( transactionStarted, model, targetName );
					field.toDerived();
				}
			}

			if ( transactionStarted )
			{
				model.commitTransaction();
			}
		}
	}


	/**
	 * Starts a transaction if needed.
	 *
	 * @param   transactionStarted  Transaction started?
	 * @param   model               ROM model.
	 * @param   targetName          Target name.
	 *
	 * @return  Transaction started?
	 */
	private static boolean startTransationIfNeeded( final boolean transactionStarted, final RomModel<?> model, final String targetName )
	{
		final boolean result;
		// A null model gives false, so callers then change fields without a transaction and skip
		// the commit.
		if ( !transactionStarted && ( model != null ) )
		{
			model.startTransaction( RomTransaction.Type.PROPERTY, targetName );
			result = true;
		}
		else
		{
			result = transactionStarted;
		}
		return result;
	}


	public static class Value
	{
		/**
		 * Target.
		 */
		@Nullable
		private final Object _target;

		/**
		 * Side finish types.
		 */
		@NotNull
		private final List<PanelSettings.SideFinishType> _sideFinishTypes;


		/**
		 * The list is copied, so later changes to the caller's list do not alter this value.
		 */
		private Value( @Nullable final Object target, @NotNull final List<PanelSettings.SideFinishType> sideFinishTypes )
		{
			_target = target;
			_sideFinishTypes = new ArrayList<>( sideFinishTypes );
		}


		/**
		 * Gets the target.
		 *
		 * @return  Target (may be {@code null}).
		 */
		@Nullable
		public Object getTarget()
		{
			return _target;
		}


		/**
		 * Gets the side finish types.
		 *
		 * @return  Side finish types.
		 */
		public List<PanelSettings.SideFinishType> getSideFinishTypes()
		{
			return Collections.unmodifiableList( _sideFinishTypes );
		}


		@SuppressWarnings( "ObjectToString" )
		@Override
		public String toString()
		{
			return Value.class + "[target=" + _target + ",sideFinishTypes=" + _sideFinishTypes + "]";
		}
	}


	/**
	 * Content panel.
	 */
	private static class ContentPanel
	extends JPanel
	{
		private Insets _insets;


		private ContentPanel( final List<PropertyUI> propertyUIs )
		{
			super( new GridBagLayout() );

			// Relies on the delegate adding its four UIs in the order front, right, rear, left.
			final SwingPropertyUI frontUI = (SwingPropertyUI)propertyUIs.get( 0 );
			final SwingPropertyUI rightUI = (SwingPropertyUI)propertyUIs.get( 1 );
			final SwingPropertyUI rearUI  = (SwingPropertyUI)propertyUIs.get( 2 );
			final SwingPropertyUI leftUI  = (SwingPropertyUI)propertyUIs.get( 3 );

			/* configure panel */
			setBorder( BorderFactory.createBevelBorder( BevelBorder.RAISED ) );
			setOpaque( true );

			/* add components */
			final GridBagConstraints gbc = new GridBagConstraints();
			gbc.anchor  = GridBagConstraints.CENTER;
			gbc.weightx = 1.0;
			gbc.weighty = 1.0;

			// Cells form a plus shape on a 3x3 grid: rear top centre, left and right in the middle
			// row, front bottom centre, leaving the middle cell for the drawn box.
			gbc.gridx = 1;
			gbc.gridy = 2;
			add( frontUI.getEditorComponent(), gbc );

			gbc.gridx = 2;
			gbc.gridy = 1;
			add( rightUI.getEditorComponent(), gbc );

			gbc.gridx = 1;
			gbc.gridy = 0;
			add( rearUI.getEditorComponent(), gbc );

			gbc.gridx = 0;
			gbc.gridy = 1;
			add( leftUI.getEditorComponent(), gbc );

			/* done */
			_insets = null;
		}


		@Override
		protected void paintComponent( final Graphics g )
		{
			super.paintComponent( g );

			/* paint box shape */
			final Insets insets = getInsets( _insets );
			final int x = insets.left;
			final int y = insets.top;
			final int w = getWidth() - insets.left - insets.right;
			final int h = getHeight() - insets.bottom - insets.top;
			_insets = insets;

			// Draws the panel outline in the middle two thirds of the inner area; for a 300 by 180
			// inner area the box starts at 50,30 and is 200 by 120.
			g.drawRect( x + w / 6, y + h / 6, w * 2 / 3, h * 2 / 3 );
		}
	}


	/**
	 * UI delegate.
	 *
	 */
	public static abstract class UIDelegate
	implements CompoundUIDelegate
	{
		/**
		 * Side finish types that are possible when edgeband material is unavailable.
		 */
		private static final Set<PanelSettings.SideFinishType> NONE_CHOICES;

		/**
		 * Choices: none and default.
		 */
		private static final EnumSet<PanelSettings.SideFinishType> NONE_DEFAULT_CHOICES;

		/**
		 * Choices: none, default and alternative.
		 */
		private static final EnumSet<PanelSettings.SideFinishType> NONE_DEFAULT_ALTERNATIVE_CHOICES;

		/**
		 * Choices: none, default and fixed.
		 */
		private static final EnumSet<PanelSettings.SideFinishType> NONE_DEFAULT_FIXED_CHOICES;

		/**
		 * Choices: none, default, alternative and fixed.
		 */
		private static final EnumSet<PanelSettings.SideFinishType> NONE_DEFAULT_ALTERNATIVE_FIXED_CHOICES;


		static
		{
			NONE_CHOICES                      = EnumSet.of( PanelSettings.SideFinishType.NONE );
			NONE_DEFAULT_CHOICES              = EnumSet.of( PanelSettings.SideFinishType.NONE, PanelSettings.SideFinishType.DEFAULT );
			NONE_DEFAULT_ALTERNATIVE_CHOICES  = EnumSet.of( PanelSettings.SideFinishType.NONE, PanelSettings.SideFinishType.DEFAULT, PanelSettings.SideFinishType.ALTERNATIVE );
			NONE_DEFAULT_FIXED_CHOICES        = EnumSet.of( PanelSettings.SideFinishType.NONE, PanelSettings.SideFinishType.DEFAULT, PanelSettings.SideFinishType.FIXED );
			NONE_DEFAULT_ALTERNATIVE_FIXED_CHOICES = EnumSet.of( PanelSettings.SideFinishType.NONE, PanelSettings.SideFinishType.DEFAULT, PanelSettings.SideFinishType.ALTERNATIVE, PanelSettings.SideFinishType.FIXED );
		}


		/**
		 * Current value set through {@link #setValue(CompoundUI, Object)}.
		 */
		private Value _value = null;



		/**
		 * Creates a new side finish UI delegate.
		 */
		protected UIDelegate()
		{
		}


		/**
		 * Property name for the front side finish type.
		 */
		protected static final String FRONT_TYPE = "frontType";

		/**
		 * Property name for the right side finish type.
		 */
		protected static final String RIGHT_TYPE = "rightType";

		/**
		 * Property name for the rear side finish type.
		 */
		protected static final String REAR_TYPE = "rearType";

		/**
		 * Property name for the left side finish type.
		 */
		protected static final String LEFT_TYPE = "leftType";


		/**
		 * Cached {@link ListItem}s for each {@link PanelSettings.SideFinishType}.
		 */
		private Map<PanelSettings.SideFinishType,ListItem> _typeItems = null;


		/**
		 * Gets the cached {@link ListItem}s for each {@link PanelSettings.SideFinishType}.
		 *
		 * @return  Map.
		 */
		protected Map<PanelSettings.SideFinishType,ListItem> getTypeItemMap()
		{
			// Icons and items are built lazily once per delegate and reused for every combo box
			// and every choice update.
			Map<PanelSettings.SideFinishType, ListItem> result = _typeItems;
			if ( result == null )
			{
				result = new EnumMap<>( PanelSettings.SideFinishType.class );
				_typeItems = result;

				for ( final PanelSettings.SideFinishType type : PanelSettings.SideFinishType.values() )
				{
					// Icon paths come from the lower-cased enum name, so renaming a constant needs
					// a matching image resource.
					final IconResource icon = new IconResource( "/cabinet/sideFinishType-" + type.name().toLowerCase() + ".png", 12, 13 );
					result.put( type, new ListItem( type, null, icon, null ) );
				}
			}
			return result;
		}


		@Override
		public void createPropertyUIs( @NotNull final CompoundUI compoundUI )
		{
			// All four combo boxes start with every type; setTypeValue later narrows each list.
			final List<ListItem> items = new ArrayList<>( getTypeItemMap().values() );

			compoundUI.addPropertyUI( new NewComboBoxUI( FRONT_TYPE, items ) );
			compoundUI.addPropertyUI( new NewComboBoxUI( RIGHT_TYPE, items ) );
			compoundUI.addPropertyUI( new NewComboBoxUI( REAR_TYPE, items ) );
			compoundUI.addPropertyUI( new NewComboBoxUI( LEFT_TYPE, items ) );
		}


		@Override
		@Nullable
		public Object getValue( @NotNull final CompoundUI compoundUI )
		{
			// Keeps the target of the last set value, so a value read back is applied by
			// setTargetValue only to that same target.
			final Value value = _value;
			final Value result;
			if ( value != null )
			{
				final Object target = value.getTarget();
				final PanelSettings.SideFinishType frontType = (PanelSettings.SideFinishType)compoundUI.getPropertyUI( FRONT_TYPE ).getValue();
				final PanelSettings.SideFinishType rightType = (PanelSettings.SideFinishType)compoundUI.getPropertyUI( RIGHT_TYPE ).getValue();
				final PanelSettings.SideFinishType rearType  = (PanelSettings.SideFinishType)compoundUI.getPropertyUI( REAR_TYPE  ).getValue();
				final PanelSettings.SideFinishType leftType  = (PanelSettings.SideFinishType)compoundUI.getPropertyUI( LEFT_TYPE  ).getValue();
				// Order front, right, rear, left must match the field order used by
				// getSideFinishTypeFields.
				result = new Value( target, Arrays.asList( frontType, rightType, rearType, leftType ) );
			}
			else
			{
				/* not set yet */
				result = null;
			}
			return result;
		}


		@Override
		public void setValue( @NotNull final CompoundUI compoundUI, final Object valueObject )
		{
			final Value value;
			if ( valueObject instanceof Value )
			{
				value = (Value)valueObject;

				setTypeValue( compoundUI, value );
			}
			else
			{
				value = null;
			}
			// Anything other than a Value clears the stored value, after which getValue returns
			// null.
			_value = value;
		}


		/**
		 * Sets the side finish type value to the UIs.
		 *
		 * @param   compoundUI  Compound UI to modify.
		 * @param   value       Value to set.
		 */
		protected abstract void setTypeValue( final CompoundUI compoundUI, final Value value );


		/**
		 * Sets a side finish type value to a UI.
		 *
		 * @param   ui                  UI to modify.
		 * @param   value               Current value.
		 * @param   possibleAtAll       Whether a side-finish type may be set at all.
		 * @param   isFixed             Whether the fixed side finish type may be chosen.
		 * @param   material            Material of the panel (may be {@code null}).
		 */
		protected void setTypeValue( @NotNull final NewListSelectionUI                 ui,
		                             @Nullable final PanelSettings.SideFinishType      value,
		                             final boolean                                     possibleAtAll,
		                             final boolean                                     isFixed,
		                             @Nullable final Material                          material )
		{
			final Set<PanelSettings.SideFinishType> choices;
			// Edge finishes are offered only when allowed and the material is a board with
			// edgeband; otherwise only NONE can be chosen.
			if ( possibleAtAll && ( material instanceof BoardAndEdgebandMaterial ) )
			{
				final BoardAndEdgebandMaterial boardAndEdgebandMaterial = (BoardAndEdgebandMaterial)material;
				final BoardMaterialType boardMaterialType = boardAndEdgebandMaterial.getBoardMaterialType();
				if ( boardMaterialType.supportsEdgeband )
				{
					final boolean hasAlternative = ( boardAndEdgebandMaterial.getEdgebandMaterialAlternative() != null );
					// ALTERNATIVE is offered only when the material has an alternative edgeband,
					// FIXED only when isFixed is set; NONE and DEFAULT are always offered here.
					choices = hasAlternative ? ( isFixed ? NONE_DEFAULT_ALTERNATIVE_FIXED_CHOICES : NONE_DEFAULT_ALTERNATIVE_CHOICES ) :
					          ( isFixed ? NONE_DEFAULT_FIXED_CHOICES : NONE_DEFAULT_CHOICES );
				}
				else
				{
					choices = NONE_CHOICES;
				}
			}
			else
			{
				choices = NONE_CHOICES;
			}

			final PanelSettings.SideFinishType useValue;
			// A value that is not allowed is shown as the nearest allowed one: ALTERNATIVE falls
			// back to DEFAULT, anything else (including null) to NONE.
			if ( choices.contains( value ) )
			{
				useValue = value;
			}
			else if ( value == PanelSettings.SideFinishType.ALTERNATIVE && choices.contains( PanelSettings.SideFinishType.DEFAULT ) )
			{
				useValue = PanelSettings.SideFinishType.DEFAULT;
			}
			else
			{
				useValue = PanelSettings.SideFinishType.NONE;
			}

			final Collection<ListItem> items = new ArrayList<>( choices.size() );
			final Map<PanelSettings.SideFinishType, ListItem> typeItemMap = getTypeItemMap();
			// EnumSet iteration follows enum order, so the list order stays stable whatever the
			// chosen set.
			for ( final PanelSettings.SideFinishType type : choices )
			{
				items.add( typeItemMap.get( type ) );
			}

			ui.setItemsAndValue( items, useValue );
		}
	}
}
