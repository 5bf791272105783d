package com.zallavo.product.rom;

import com.zallavo.db.ArticleDSO;
import com.zallavo.db.ArticleStatus;
import com.zallavo.db.BoardMaterial;
import com.zallavo.db.EdgebandMaterial;
import com.rentario.oss.AugmentedList;
import com.rentario.rom.EnumValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomAggregation;
import com.rentario.rom.RomException;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.StringValue;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class MoldMaterial
	extends BoardAndEdgebandMaterial
{
	/*******************************************************************************************************************************************
	***** FIELDS
	*******************************************************************************************************************************************/

	/**
	 * Name of the 'moldName' field.
	 */
	public static final String MOLD_NAME = "moldName";

	/**
	 * String value: 'moldName'.
	 */
	@NotNull
	public final StringValue _moldName = new StringValue( this, false, FieldValue.Protection.EDITABLE, MOLD_NAME );

	/**
	 * Name of the 'decorName' field.
	 */
	public static final String DECOR_NAME = "decorName";

	/**
	 * String value: 'decorName'.
	 */
	@NotNull
	public final StringValue _decorName = new StringValue( this, false, FieldValue.Protection.EDITABLE, DECOR_NAME );

	/**
	 * Name of the 'fillingName' field.
	 */
	public static final String FILLING_NAME = "fillingName";

	/**
	 * String value: 'fillingName'.
	 */
	@NotNull
	public final StringValue _fillingName = new StringValue( this, false, FieldValue.Protection.EDITABLE, FILLING_NAME );

	/**
	 * Name of the 'panelMold' field.
	 */
	public static final String PANEL_MOLD = "panelMold";

	/**
	 * Reference value: {@link #getPanelMold() panelMold}.
	 */
	@NotNull
	public final ReferenceValue< PanelMold > _panelMold = new ReferenceValue<PanelMold>( this, true, FieldValue.Protection.DERIVED, PANEL_MOLD );

	/**
	 * Name of the 'moldStatus' field.
	 */
	public static final String MOLD_STATUS = "moldStatus";

	/**
	 * Enumeration value: 'moldStatus'.
	 */
	@NotNull
	public final EnumValue< ArticleStatus > _moldStatus = new EnumValue<ArticleStatus>( this, false, FieldValue.Protection.DERIVED, MOLD_STATUS, ArticleStatus.class );

	/**
	 * Name of the 'availableMolds' field.
	 */
	public static final String AVAILABLE_MOLDS = "availableMolds";

	/**
	 * Aggregated value: {@link #getAvailableMolds() availableMolds}.
	 */
	@NotNull
	public final RomAggregation<DoorMold> _availableMolds = new RomAggregation<DoorMold>( this, true, FieldValue.Protection.AUTOMATIC, AVAILABLE_MOLDS, new ReferenceValue<DoorMold>( this, false, FieldValue.Protection.AUTOMATIC, null ) );

	/**
	 * Name of the 'mold' field.
	 */
	public static final String MOLD = "mold";

	/**
	 * Reference value: {@link #getMold() mold}.
	 */
	@NotNull
	public final ReferenceValue< DoorMold > _mold = new ReferenceValue<DoorMold>( this, true, FieldValue.Protection.DERIVED, MOLD );

	/**
	 * Name of the 'decor' field.
	 */
	public static final String DECOR = "decor";

	/**
	 * Reference value: {@link #getDecor() decor}.
	 */
	@NotNull
	public final ReferenceValue< DoorFilling > _decor = new ReferenceValue<DoorFilling>( this, true, FieldValue.Protection.DERIVED, DECOR );

	/**
	 * Name of the 'filling' field.
	 */
	public static final String FILLING = "filling";

	/**
	 * Reference value: {@link #getFilling() filling}.
	 */
	@NotNull
	public final ReferenceValue< DoorFilling > _filling = new ReferenceValue<DoorFilling>( this, true, FieldValue.Protection.DERIVED, FILLING );

	/*******************************************************************************************************************************************
	***** CONSTRUCTORS
	*******************************************************************************************************************************************/

	/**
	 * Creates an ROM object (called internally by {@link #_model}).
	 *
	 * @param romModel  ROM data.
	 */
	public MoldMaterial( @NotNull final RomModel<?> romModel )
	{
		// The mold fields are registered after those of BoardAndEdgebandMaterial, so they follow
		// the inherited fields in field order.
		super( romModel );

		addField( _moldName );
		addField( _decorName );
		addField( _fillingName );
		addField( _panelMold );
		addField( _moldStatus );
		addField( _availableMolds );
		addField( _mold );
		addField( _decor );
		addField( _filling );
	}

	/**
	 * Creates an ROM object (called internally by {@link #_model}).
	 *
	 * @param romModel  ROM data.
	 * @param context  Parent object.
	 */
	public MoldMaterial( @NotNull final RomModel<?> romModel, @Nullable final MaterialContext context )
	{
		this( context != null ? context.getROM() : romModel  );

		//noinspection ThisEscapedInObjectConstruction
		init( context );
	}

	/*******************************************************************************************************************************************
	***** ROM OBJECT METHODS (CREATION)
	*******************************************************************************************************************************************/

	/**
	 * Create a new instance of this object and initialize the new object to copies of all field values from this
	 * instance.
	 *
	 * @param context  Location within parent (optional)
	 * @param original  Original instance to copy field values.
	 */
	public MoldMaterial( @NotNull final RomModel<?> model, @Nullable final MaterialContext context, @NotNull final MoldMaterial original )
	{
		// The copy constructor takes the model from the context when there is one, then copies
		// only the explicit values of the original through init.
		this( context != null ? context.getROM() : model  );

		//noinspection ThisEscapedInObjectConstruction
		init( context, original );
	}

	/*******************************************************************************************************************************************
	***** ROM OBJECT METHODS (CONSTRAINT CHECKING)
	*******************************************************************************************************************************************/

	/**
	 * Check/repair this object.
	 *
	 * @throws RomException if one or more constraints are violated.
	 */
	@Override
	protected void check()
		throws RomException
	{
		// Superclass constraints are checked first; then an explicit board or edgeband is reset
		// when a filling applies.
		super.check();

		check_fillingMaterial();
	}

	/*******************************************************************************************************************************************
	***** METHODS (MOLD_NAME)
	*******************************************************************************************************************************************/

	/**
	 * Get value of {@link #_moldName moldName} field.
	 *
	 * @return  The {@link #_moldName moldName} value.
	 */
	@NotNull
	public String getMoldName()
	{
		if ( !_moldName.needUpdate() )
			return _moldName.get();

		return _moldName.setDerived( deriveMoldName() );
	}

	/**
	 * Derive value of {@link #_moldName moldName} field.
	 *
	 * @return  Calculated value.
	 */
	public String deriveMoldName()
	{
		// The name follows the resolved mold; with no mold it is empty.
		final DoorMold mold = getMold();
		final String name = mold == null ? "" : mold.getName();
		return name;
	}

	/**
     * Set value of {@link #_moldName moldName} field.
     *
	 * @param moldName  Field value.
	 */
	public void setMoldName( final String moldName )
	{
		_moldName.set( moldName  );
	}

	/*******************************************************************************************************************************************
	***** METHODS (DECOR_NAME)
	*******************************************************************************************************************************************/

	/**
	 * Get value of {@link #_decorName decorName} field.
	 *
	 * @return  The {@link #_decorName decorName} value.
	 */
	@NotNull
	public String getDecorName()
	{
		if ( !_decorName.needUpdate() )
			return _decorName.get();

		return _decorName.setDerived( deriveDecorName() );
	}

	/**
	 * Derive value of {@link #_decorName decorName} field.
	 *
	 * @return  Calculated value.
	 */
	public String deriveDecorName()
	{
		final DoorFilling decor = getDecor();
		final String name = decor == null ? "" : decor.getName();
		return name;
	}

	/**
     * Set value of {@link #_decorName decorName} field.
     *
	 * @param decorName  Field value.
	 */
	public void setDecorName( final String decorName )
	{
		_decorName.set( decorName  );
	}

	/*******************************************************************************************************************************************
	***** METHODS (FILLING_NAME)
	*******************************************************************************************************************************************/

	/**
	 * Get value of {@link #_fillingName fillingName} field.
	 *
	 * @return  The {@link #_fillingName fillingName} value.
	 */
	@NotNull
	public String getFillingName()
	{
		if ( !_fillingName.needUpdate() )
			return _fillingName.get();

		return _fillingName.setDerived( deriveFillingName() );
	}

	/**
	 * Derive value of {@link #_fillingName fillingName} field.
	 *
	 * @return  Calculated value.
	 */
	public String deriveFillingName()
	{
		final DoorFilling filling = getFilling();
		final String name = filling == null ? "" : filling.getName();
		return name;
	}

	/**
     * Set value of {@link #_fillingName fillingName} field.
     *
	 * @param fillingName  Field value.
	 */
	public void setFillingName( final String fillingName )
	{
		_fillingName.set( fillingName  );
	}

	/*******************************************************************************************************************************************
	***** METHODS (PANEL_MOLD)
	*******************************************************************************************************************************************/

	/**
	 * Get value of {@link #_panelMold panelMold} field.
	 *
	 * @return  The {@link #_panelMold panelMold} value.
	 */
	@Nullable
	public PanelMold getPanelMold()
	{
		if ( !_panelMold.needUpdate() )
			return _panelMold.get();

		return _panelMold.setDerived( derivePanelMold() );
	}

	/**
	 * Derive value of {@link #_panelMold panelMold} field.
	 *
	 * @return  Calculated value.
	 */
	public PanelMold derivePanelMold()
	{
		final DoorMold mold = getMold();
		final PanelMold panelMold = mold == null ? null : mold.getPanelMold();
		return panelMold;
	}

	/*******************************************************************************************************************************************
	***** METHODS (MOLD_STATUS)
	*******************************************************************************************************************************************/

	/**
	 * Get value of {@link #_moldStatus moldStatus} field.
	 *
	 * @return  The {@link #_moldStatus moldStatus} value.
	 */
	@Nullable
	public ArticleStatus getMoldStatus()
	{
		if ( !_moldStatus.needUpdate() )
			return _moldStatus.get();

		return _moldStatus.setDerived( deriveMoldStatus() );
	}

	/**
	 * Derive value of {@link #_moldStatus moldStatus} field.
	 *
	 * @return  Calculated value.
	 */
	public ArticleStatus deriveMoldStatus()
	{
		final DoorMold mold = getMold();
		// With no mold the status is UNAVAILABLE, never null, so the combined status counts a
		// missing mold.
		final ArticleStatus moldStatus = mold != null ? mold.getStatus() : ArticleStatus.UNAVAILABLE;
		return moldStatus;
	}

	/*******************************************************************************************************************************************
	***** METHODS (AVAILABLE_MOLDS)
	*******************************************************************************************************************************************/

	/**
	 * Get value of {@link #_availableMolds availableMolds} field.
	 *
	 * @return  The {@link #_availableMolds availableMolds} value.
	 */
	@NotNull
	public AugmentedList<DoorMold> getAvailableMolds()
	{
		if ( !_availableMolds.needUpdate() )
			return _availableMolds;

		deriveAvailableMolds();

		return _availableMolds.updateDone();
	}

	/**
	 * Derive value of {@link #_availableMolds availableMolds} field.
	 */
	public void deriveAvailableMolds()
	{
		int modelCount = 0;
		// The list is refilled in place: existing slots are overwritten, new ones are appended,
		// and setLength trims the rest. Molds are filtered by their condition only when the
		// parent's expression context is a Panel; otherwise every mold in the selection list is
		// offered.
		for ( DoorMold mold : getParent().getMoldSelectionList() )
		{
			if ( !( getParent().getExpressionContext() instanceof Panel ) || mold.isCondition( getParent().getExpressionContext() ) )
			{
				if ( modelCount < _availableMolds.size() )
					_availableMolds.set( modelCount, mold );
				else
					_availableMolds.add( mold );

				modelCount++;
			}
		}

		// Trims entries left from an earlier, longer result; with no matching molds the list
		// becomes empty.
		_availableMolds.setLength( modelCount );
	}

	/*******************************************************************************************************************************************
	***** METHODS (MOLD)
	*******************************************************************************************************************************************/

	/**
	 * Get value of {@link #_mold mold} field.
	 *
	 * @return  The {@link #_mold mold} value.
	 */
	@Nullable
	public DoorMold getMold()
	{
		if ( !_mold.needUpdate() )
			return _mold.get();

		return _mold.setDerived( deriveMold() );
	}

	/**
	 * Derive value of {@link #_mold mold} field.
	 *
	 * @return  Calculated value.
	 */
	@Nullable
	public DoorMold deriveMold()
	{
		DoorMold result = null;

		final AugmentedList<DoorMold> availableMolds = getAvailableMolds();
		if ( !availableMolds.isEmpty() )
		{
			//find matching mold by all materials parameters

			String moldName = _moldName.isExplicit() ? getMoldName() : "";
			String decorName = _decorName.isExplicit() ? getDecorName() : "";
			final String fillingName = _fillingName.isExplicit() ? getFillingName() : "";

			// find exists moldName
			if ( !moldName.equals( "" ) )
			{
				boolean isMoldFound = false;
				for ( DoorMold mold : availableMolds )
				{
					if ( moldName.equals( mold.getName() ) )
					{
						isMoldFound = true;
					}
				}

				// An explicit mold name that no longer appears among the available molds is reset
				// to derived and ignored, so a stale name cannot block matching.
				if ( !isMoldFound )
				{
					_moldName.toDerived();
					moldName = "";
				}
			}

			// The first mold that satisfies the mold name, the decor name and the filling name
			// wins, so list order decides between candidates.
			for ( DoorMold mold : availableMolds )
			{
				boolean matches = moldName.equals( "" ) || moldName.equals( mold.getName() );

				if ( matches && !decorName.equals( "" ) )
				{
					matches = false;
					for ( DoorFilling decor : mold.getDecors() )
					{
						if ( decorName.equals( decor.getName() ) )
							matches = true;
					}
				}

				if ( matches && !fillingName.equals( "" ) )
				{
					matches = false;
					for ( DoorFilling filling : mold.getFillings() )
					{
						if ( fillingName.equals( filling.getName() ) )
							matches = true;
					}
				}
				if ( matches )
				{
					result = mold;
					break;
				}
			}

			// When nothing matches all the names, decor and filling revert to derived and the last
			// mold that fits the mold name is taken. With an empty mold name this is the last
			// available mold, unlike the first-match rule above.
			if ( result == null && !availableMolds.isEmpty() )
			{
				//mold not found fix materials parameters
				_decorName.toDerived();
				_fillingName.toDerived();
				for ( DoorMold mold : availableMolds )
				{
					if ( moldName.equals( "" ) || moldName.equals( mold.getName() ) )
					{
						result = mold;
					}
				}

			}
		}

		return result;
	}

	/*******************************************************************************************************************************************
	***** METHODS (DECOR)
	*******************************************************************************************************************************************/

	/**
	 * Get value of {@link #_decor decor} field.
	 *
	 * @return  The {@link #_decor decor} value.
	 */
	@Nullable
	public DoorFilling getDecor()
	{
		if ( !_decor.needUpdate() )
			return _decor.get();

		return _decor.setDerived( deriveDecor() );
	}

	/**
	 * Derive value of {@link #_decor decor} field.
	 *
	 * @return  Calculated value.
	 */
	public DoorFilling deriveDecor()
	{
		DoorFilling decor = null;

		final DoorMold mold = getMold();
		if ( mold != null )
		{
			final AugmentedList<DoorFilling> availableDecors = mold.getDecors();
			if ( !availableDecors.isEmpty() )
			{
				// An explicit decor name that is not on the mold gives a null decor instead of
				// falling back to the first decor.
				if ( _decorName.isExplicit() )
				{
					final String decorName = getDecorName();
					for ( DoorFilling availableDecor : availableDecors )
					{
						if ( decorName.equals( availableDecor.getName() ) )
						{
							decor = availableDecor;
							break;
						}
					}
				}
				else
				{
					// Without an explicit name, the first decor of the mold is the default.
					decor = availableDecors.get( 0 );
				}
			}
		}

		return decor;
	}

	/*******************************************************************************************************************************************
	***** METHODS (FILLING)
	*******************************************************************************************************************************************/

	/**
	 * Get value of {@link #_filling filling} field.
	 *
	 * @return  The {@link #_filling filling} value.
	 */
	@Nullable
	public DoorFilling getFilling()
	{
		if ( !_filling.needUpdate() )
			return _filling.get();

		return _filling.setDerived( deriveFilling() );
	}

	/**
	 * Derive value of {@link #_filling filling} field.
	 *
	 * @return  Calculated value.
	 */
	public DoorFilling deriveFilling()
	{
		DoorFilling filling = null;

		final DoorMold mold = getMold();
		if ( mold != null )
		{
			final AugmentedList<DoorFilling> availableFillings = mold.getFillings();
			if ( !availableFillings.isEmpty() )
			{
				// Same rule as for decor: an explicit but unknown filling name gives null, and
				// otherwise the first filling is used.
				if ( _fillingName.isExplicit() )
				{
					final String fillingName = getFillingName();
					for ( DoorFilling availableFilling : availableFillings )
					{
						if ( fillingName.equals( availableFilling.getName() ) )
						{
							filling = availableFilling;
							break;
						}
					}
				}
				else
				{
					filling = availableFillings.get( 0 );
				}
			}
		}

		return filling;
	}

	/*******************************************************************************************************************************************
	***** INTERNAL METHODS
	*******************************************************************************************************************************************/

	/**
	 * Initialize ROM object (internal method - must be called at end of constructor).
	 *
	 * @param context  Parent object.
	 */
	@SuppressWarnings( "EmptyMethod" )
	protected void init( @Nullable final MaterialContext context )
	{
		super.init( context  );
	}

	/*******************************************************************************************************************************************
	***** CREATION METHODS
	*******************************************************************************************************************************************/

	/**
	 * Initialize ROM object to copy of original (internal method - must be called at end of constructor).
	 *
	 * @param parent  Parent object.
	 * @param original  Original object to copy field values.
	 */
	protected void init( @Nullable final MaterialContext parent, @NotNull final MoldMaterial original )
	{
		// Only explicit names are copied; every derived field is derived again in the new context,
		// so the mold, decor and filling may differ from the original.
		super.init( parent );

		// copy explicit values
		if ( original._moldName.isExplicit() )
			_moldName.set( original.getMoldName() );

		if ( original._decorName.isExplicit() )
			_decorName.set( original.getDecorName() );

		if ( original._fillingName.isExplicit() )
			_fillingName.set( original.getFillingName() );
	}

	/*******************************************************************************************************************************************
	***** SPECIAL METHODS
	*******************************************************************************************************************************************/

	/**
	 * Overridden to resolve fields by name
	 *
	 * @param name  Name of field to retrieve value for.
	 *
	 * @return  Value of specified field ({@code null} for empty reference or aggregation).
	 *
	 * @throws NoSuchFieldException if the requested field is not found.
	 */
	@Nullable
	@Override
	public Object getFieldValue( @NotNull final String name )
		throws NoSuchFieldException
	{
		Object value;

		//noinspection ConstantConditions
		switch ( name )
		{
			case MoldMaterial.MOLD_NAME:
				value = getMoldName();
				break;

			case MoldMaterial.DECOR_NAME:
				value = getDecorName();
				break;

			case MoldMaterial.FILLING_NAME:
				value = getFillingName();
				break;

			case MoldMaterial.PANEL_MOLD:
				value = getPanelMold();
				break;

			case MoldMaterial.MOLD_STATUS:
				value = getMoldStatus();
				break;

			case MoldMaterial.AVAILABLE_MOLDS:
				value = getAvailableMolds();
				break;

			case MoldMaterial.MOLD:
				value = getMold();
				break;

			case MoldMaterial.DECOR:
				value = getDecor();
				break;

			case MoldMaterial.FILLING:
				value = getFilling();
				break;

			default:
				value = super.getFieldValue( name );
				break;
		}

		return value;
	}

	/*******************************************************************************************************************************************
	***** TOOLS
	*******************************************************************************************************************************************/

	/**
	 * Overridden to include Referenced objects in dependency check.
	 *
	 * @param result    (on-exit, guaranteed not {@code null}) Matching objects are added to this collection.
	 * @param ignored   (on-entry, guaranteed not {@code null} and read-only) Ignore objects from this collection.
	 * @param type      Specify type of objects to add to collection.
	 */
	@Override
	protected <T extends RomObject> void getReferencedObjects
	(
		@NotNull final Collection< ? super T >  result,
		@NotNull final Collection< RomObject >  ignored,
			final Class< ? extends T >          type
	)
	{
		super.getReferencedObjects( result, ignored, type );

		getReferencedObjects( result, ignored, type, getPanelMold() );
		getReferencedObjects( result, ignored, type, getAvailableMolds() );
		getReferencedObjects( result, ignored, type, getMold() );
		getReferencedObjects( result, ignored, type, getDecor() );
		getReferencedObjects( result, ignored, type, getFilling() );
	}

	/*******************************************************************************************************************************************
	***** TOOLS - ReflectionHelper
	*******************************************************************************************************************************************/

	/**
	 * Get parent object.
	 *
	 * @return  Parent object ({@code null} if no parent).
	 */
	@Override
	public MaterialContext getParent()
	{
		//noinspection CastToConcreteClass
		return (MaterialContext)super.getParent();
	}

	/*******************************************************************************************************************************************
	***** TOOLS - EXTRA METHODS
	*******************************************************************************************************************************************/

	/**
	 * Determine whether another {@link Material} has field values similar to this one.
	 *
	 * @param other  Other {@link Material} to compare with.
	 */
	@Override
	public boolean sameAs( @NotNull final Material other )
	{
		boolean result = false;

		if ( other instanceof MoldMaterial && super.sameAs( other ) )
		{
			final MoldMaterial otherTyped = (MoldMaterial)other;
			// Compares the resolved names, derived or explicit, after the superclass comparison
			// has passed.
			result = getMoldName().equals( otherTyped.getMoldName() ) &&
					 getDecorName().equals( otherTyped.getDecorName() ) &&
					 getFillingName().equals( otherTyped.getFillingName() );
		}

		return result;
	}

	/**
	 * Create copy of this material without duplicating actual materials used.
	 *
	 * @param context  Parent context.
	 *
	 * @return  New copy.
	 */
	@NotNull
	public  MoldMaterial copy( @NotNull final MaterialContext context )
	{
		//noinspection CloneCallsConstructors
		return new MoldMaterial( _model, context, this );
	}

	/**
	 * Create (reflected) copy of this material for evaluation/check in the specified panel context.
	 *
	 * @param panel  Panel to check material for.
	 */
	@NotNull
	public MoldMaterial forPanel( @NotNull final Panel panel )
	{
		MoldMaterial result = this;

		// A copy is made only when the panel differs from the current expression context. The copy
		// gets a derived context that evaluates against that panel, so mold conditions are checked
		// for it.
		if ( getParent().getExpressionContext() != panel )
		{
			final DerivedMaterialContext context = new DerivedMaterialContext( _model, null, getParent() );
			context._expressionContext.set( panel );
			result = copy( context );
		}

		return result;
	}

	@Override
	public BoardMaterial deriveBoardMaterial()
	{
		// A resolved decor supplies the board material; only without a decor does the inherited
		// derivation apply.
		DoorFilling decor = getDecor();
		return decor != null ? decor.getBoardMaterial() : super.deriveBoardMaterial();
	}

	@Override
	public EdgebandMaterial deriveEdgebandMaterial()
	{
		DoorFilling decor = getDecor();
		return decor != null ? decor.getEdgebandMaterial() : super.deriveEdgebandMaterial();
	}

	/**
	 * @return combined status of this material using all necessary factors.
	 */
	@Override
	public ArticleStatus deriveCombinedStatus()
	{
		// Merges the inherited status with the mold status, which is UNAVAILABLE when there is no
		// mold.
		return ArticleDSO.combineStatus( super.deriveCombinedStatus(), getMoldStatus() );
	}

	/**
	 * Filling material can not be edited
	 */
	public void check_fillingMaterial()
		throws RomException
	{
		// While a filling is resolved, board and edgeband materials cannot stay explicit; they are
		// reset so they derive from the decor again.
		if ( _boardMaterial.isExplicit() && getFilling() != null )
		{
			_boardMaterial.toDerived();
		}

		if ( _edgebandMaterial.isExplicit() && getFilling() != null )
		{
			_edgebandMaterial.toDerived();
		}
	}

}
