package com.zallavo.product.rom;

import ab.j3d.Matrix3D;
import ab.j3d.Vector3D;

import com.rentario.oss.AugmentedList;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.IntValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomAggregation;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.annotations.Range;

/**
 * Distribution of connector positions along a guide.
 */
public class Distribution
extends RomObject
{
	/**
	 * (0,0,0) position vector.
	 */
	public static final Vector3D ZERO = new Vector3D( 0.0 , 0.0 , 0.0 );

	public static final String HYBRID_CONNECTOR_PATTERN = "hybridConnectorPattern";

	public final IntValue _hybridConnectorPattern =
		new IntValue( this , false , FieldValue.Protection.EDITABLE , HYBRID_CONNECTOR_PATTERN );

	public static final String START_WITH_ALTERNATE = "startWithAlternate";

	public final BooleanValue _startWithAlternate =
		new BooleanValue( this , false , FieldValue.Protection.EDITABLE , START_WITH_ALTERNATE );

	public static final String END_WITH_ALTERNATE = "endWithAlternate";

	public final BooleanValue _endWithAlternate =
		new BooleanValue( this , false , FieldValue.Protection.EDITABLE , END_WITH_ALTERNATE );

	public static final String USING_ALTERNATE_CONNECTORS = "usingAlternateConnectors";

	public final BooleanValue _usingAlternateConnectors =
		new BooleanValue( this , false , FieldValue.Protection.DERIVED , USING_ALTERNATE_CONNECTORS );

	public static final String FIXED_COUNT = "fixedCount";

	public final IntValue _fixedCount =
		new IntValue( this , false , FieldValue.Protection.EDITABLE , FIXED_COUNT );

	public static final String MINIMUM_COUNT = "minimumCount";

	public final IntValue _minimumCount =
		new IntValue( this , false , FieldValue.Protection.EDITABLE , MINIMUM_COUNT );

	public static final String MINIMUM_DISTANCE = "minimumDistance";

	public final FloatValue _minimumDistance =
		new FloatValue( this , false , FieldValue.Protection.EDITABLE , MINIMUM_DISTANCE );

	public static final String MAXIMUM_DISTANCE = "maximumDistance";

	public final FloatValue _maximumDistance =
		new FloatValue( this , false , FieldValue.Protection.EDITABLE , MAXIMUM_DISTANCE );

	public static final String START_DISTANCE = "startDistance";

	public final FloatValue _startDistance =
		new FloatValue( this , false , FieldValue.Protection.EDITABLE , START_DISTANCE );

	public static final String END_DISTANCE = "endDistance";

	public final FloatValue _endDistance =
		new FloatValue( this , false , FieldValue.Protection.EDITABLE , END_DISTANCE );

	public static final String GRID = "grid";

	public final FloatValue _grid =
		new FloatValue( this , false , FieldValue.Protection.EDITABLE , GRID );

	public static final String MAXIMUM_LOAD = "maximumLoad";

	public final FloatValue _maximumLoad =
		new FloatValue( this , false , FieldValue.Protection.EDITABLE , MAXIMUM_LOAD );

	public static final String ALTERNATIVE_COUNT = "alternativeCount";

	public final IntValue _alternativeCount =
		new IntValue( this , false , FieldValue.Protection.EDITABLE , ALTERNATIVE_COUNT );

	public static final String ALTERNATIVE_STEP = "alternativeStep";

	public final FloatValue _alternativeStep =
		new FloatValue( this , false , FieldValue.Protection.EDITABLE , ALTERNATIVE_STEP );

	public static final String FIXED_DISTRIBUTION_PATTERNS = "fixedDistributionPatterns";

	public final RomAggregation<FixedDistributionPattern> _fixedDistributionPatterns =
		new RomAggregation<>( this , false , FieldValue.Protection.AUTOMATIC , FIXED_DISTRIBUTION_PATTERNS , new ReferenceValue<FixedDistributionPattern>( this , false , FieldValue.Protection.AUTOMATIC , null ) );

	/**
	 * Creates a new {@code Distribution}. The ROM will become the owner of
	 * the new {@code Distribution} object.
	 *
	 * @param rom ROM model which 'owns' this object.
	 */
	public Distribution( @NotNull final RomModel<?> rom )
	{
		super( rom );

		// Every field must be registered here so the base object knows about it; a field added to
		// the class but not listed here will not be tracked.
		addField( _hybridConnectorPattern );
		addField( _startWithAlternate );
		addField( _endWithAlternate );
		addField( _usingAlternateConnectors );
		addField( _fixedCount );
		addField( _minimumCount );
		addField( _minimumDistance );
		addField( _maximumDistance );
		addField( _startDistance );
		addField( _endDistance );
		addField( _grid );
		addField( _maximumLoad );
		addField( _alternativeCount );
		addField( _alternativeStep );
		addField( _fixedDistributionPatterns );
	}

	/**
	 * Creates a new {@code Distribution}. The parent will become the owner
	 * of the new {@code Distribution} object.
	 *
	 * @param rom           ROM model for {@link Distribution} object.
	 * @param parentElement Parent of new element.
	 */
	@SuppressWarnings( "LocalCanBeFinal" )
	public Distribution( @NotNull final RomModel<?> rom , @Nullable final RomObject parentElement )
	{
		// When a parent is given, its model is used instead of the passed one, so the new object
		// shares the parent's model.
		this( parentElement != null ? parentElement.getROM() : rom );

		init( parentElement );
	}

	/**
	 * Creates a new {@code Distribution} using the default initialisation.
	 *
	 * @param rom                ROM model for {@link Distribution} object.
	 * @param parentElement      Parent of new element.
	 * @param _minimumCount      Strived minimum count.
	 * @param _minimumDistance   Strived minimum distance from each edge.
	 * @param _maximumDistance   Strived maximum distance from each edge.
	 * @param defaultEdgeDistanceStart Distance from both sides of the guide.
	 * @param _alternativeCount  Alternative positions; on each side.
	 * @param _alternativeStep   Distance between main position and alternative positions.
	 */
	public Distribution(final RomModel<?> rom, @Nullable RomObject parentElement, final int _minimumCount, final double _minimumDistance, final double _maximumDistance, final double defaultEdgeDistanceStart, final int _alternativeCount, final double _alternativeStep )
	{
		this( parentElement != null ? parentElement.getROM() : rom );

		init( parentElement, _minimumCount, _minimumDistance, _maximumDistance, defaultEdgeDistanceStart, _alternativeCount, _alternativeStep );
	}

	/**
	 * Creates a new {@code Distribution} using the default initialisation.
	 *
	 * @param rom                ROM model for {@link Distribution} object.
	 * @param parentElement      Parent of new element.
	 * @param _minimumCount      Strived minimum count.
	 * @param _minimumDistance   Strived minimum distance from each edge.
	 * @param _maximumDistance   Strived maximum distance from each edge.
	 * @param defaultEdgeDistanceStart Distance from the start side of the guide.
	 * @param defaultEdgeDistanceEnd 	Distance from the end side of the guide.
	 * @param _alternativeCount  Alternative positions; on each side.
	 * @param _alternativeStep   Distance between main position and alternative positions.
	 */
	public Distribution( final RomModel<?> rom, final @Nullable RomObject parentElement, final int _minimumCount, final double _minimumDistance, final double _maximumDistance, final double defaultEdgeDistanceStart, final double defaultEdgeDistanceEnd, final int _alternativeCount, final double _alternativeStep )
	{
		this( parentElement != null ? parentElement.getROM() : rom );

		init( parentElement, _minimumCount, _minimumDistance, _maximumDistance, defaultEdgeDistanceStart, defaultEdgeDistanceEnd, _alternativeCount, _alternativeStep );
	}

	/**
	 * Returns a value of the hybridConnectorPattern field.
	 *
	 * @return Value of the hybridConnectorPattern field.
	 */
	@Range( from = 0 , to = Integer.MAX_VALUE )
	public int getHybridConnectorPattern()
	{
		// The field value is derived and stored only when it needs an update; otherwise the stored
		// value is returned.
		return ( !_hybridConnectorPattern.needUpdate() ? _hybridConnectorPattern.get() : _hybridConnectorPattern.setDerived( deriveHybridConnectorPattern() ) );
	}

	/**
	 * Derives a value for the hybridConnectorPattern field.
	 *
	 * @return Derived value for the hybridConnectorPattern field.
	 */
	@Range( from = 0 , to = Integer.MAX_VALUE )
	public int deriveHybridConnectorPattern()
	{
		return 0;
	}

	/**
	 * Sets a new value for the hybridConnectorPattern field.
	 *
	 * @param hybridConnectorPattern New value for the hybridConnectorPattern field.
	 */
	@SuppressWarnings( "unused" )
	public void setHybridConnectorPattern( @Range( from = 0 , to = Integer.MAX_VALUE ) final int hybridConnectorPattern )
	{
		_hybridConnectorPattern.set( hybridConnectorPattern );
	}

	/**
	 * Returns a value of the startWithAlternate field.
	 *
	 * @return Value of the startWithAlternate field.
	 */
	public boolean isStartWithAlternate()
	{
		return ( !_startWithAlternate.needUpdate() ? _startWithAlternate.get() : _startWithAlternate.setDerived( deriveStartWithAlternate() ) );
	}

	/**
	 * Derives a value for the startWithAlternate field.
	 *
	 * @return Derived value for the startWithAlternate field.
	 */
	public boolean deriveStartWithAlternate()
	{
		return false;
	}

	/**
	 * Sets a new value for the startWithAlternate field.
	 *
	 * @param startWithAlternate New value for the startWithAlternate field.
	 */
	@SuppressWarnings( "unused" )
	public void setStartWithAlternate( final boolean startWithAlternate )
	{
		_startWithAlternate.set( startWithAlternate );
	}

	/**
	 * Returns a value of the endWithAlternate field.
	 *
	 * @return Value of the endWithAlternate field.
	 */
	public boolean isEndWithAlternate()
	{
		return ( !_endWithAlternate.needUpdate() ? _endWithAlternate.get() : _endWithAlternate.setDerived( deriveEndWithAlternate() ) );
	}

	/**
	 * Derives a value for the endWithAlternate field.
	 *
	 * @return Derived value for the endWithAlternate field.
	 */
	public boolean deriveEndWithAlternate()
	{
		return false;
	}

	/**
	 * Sets a new value for the endWithAlternate field.
	 *
	 * @param endWithAlternate New value for the endWithAlternate field.
	 */
	@SuppressWarnings( "unused" )
	public void setEndWithAlternate( final boolean endWithAlternate )
	{
		_endWithAlternate.set( endWithAlternate );
	}

	/**
	 * Returns a value of the usingAlternateConnectors field.
	 *
	 * @return Value of the usingAlternateConnectors field.
	 */
	public boolean isUsingAlternateConnectors()
	{
		return ( !_usingAlternateConnectors.needUpdate() ? _usingAlternateConnectors.get() : _usingAlternateConnectors.setDerived( deriveUsingAlternateConnectors() ) );
	}

	/**
	 * Derives a value for the usingAlternateConnectors field.
	 * <p>
	 * startWithAlternate || endWithAlternate || hybridConnectorPattern > 0
	 *
	 * @return Derived value for the usingAlternateConnectors field.
	 */
	public boolean deriveUsingAlternateConnectors()
	{
		// This value is derived from the three getters, so it is the only field here marked
		// DERIVED and it has no setter.
		return ( isStartWithAlternate() || isEndWithAlternate() || getHybridConnectorPattern() > 0 );
	}

	/**
	 * Returns a value of the fixedCount field.
	 *
	 * @return Value of the fixedCount field.
	 */
	@Range( from = 0 , to = Integer.MAX_VALUE )
	public int getFixedCount()
	{
		return ( !_fixedCount.needUpdate() ? _fixedCount.get() : _fixedCount.setDerived( deriveFixedCount() ) );
	}

	/**
	 * Derives a value for the fixedCount field.
	 *
	 * @return Derived value for the fixedCount field.
	 */
	@Range( from = 0 , to = Integer.MAX_VALUE )
	public int deriveFixedCount()
	{
		return 0;
	}

	/**
	 * Sets a new value for the fixedCount field.
	 *
	 * @param fixedCount New value for the fixedCount field.
	 */
	@SuppressWarnings( "unused" )
	public void setFixedCount( @Range( from = 0 , to = Integer.MAX_VALUE ) final int fixedCount )
	{
		_fixedCount.set( fixedCount );
	}

	/**
	 * Returns a value of the minimumCount field.
	 *
	 * @return Value of the minimumCount field.
	 */
	@Range( from = 0 , to = Integer.MAX_VALUE )
	public int getMinimumCount()
	{
		return ( !_minimumCount.needUpdate() ? _minimumCount.get() : _minimumCount.setDerived( deriveMinimumCount() ) );
	}

	/**
	 * Derives a value for the minimumCount field.
	 *
	 * @return Derived value for the minimumCount field.
	 */
	@Range( from = 0 , to = Integer.MAX_VALUE )
	public int deriveMinimumCount()
	{
		return 0;
	}

	/**
	 * Sets a new value for the minimumCount field.
	 *
	 * @param minimumCount New value for the minimumCount field.
	 */
	@SuppressWarnings( "unused" )
	public void setMinimumCount( @Range( from = 0 , to = Integer.MAX_VALUE ) final int minimumCount )
	{
		_minimumCount.set( minimumCount );
	}

	/**
	 * Returns a value of the minimumDistance field.
	 *
	 * @return Value of the minimumDistance field.
	 */
	@Range( from = 0 , to = Integer.MAX_VALUE )
	public double getMinimumDistance()
	{
		return ( !_minimumDistance.needUpdate() ? _minimumDistance.get() : _minimumDistance.setDerived( deriveMinimumDistance() ) );
	}

	/**
	 * Derives a value for the minimumDistance field.
	 *
	 * @return Derived value for the minimumDistance field.
	 */
	@Range( from = 0 , to = Integer.MAX_VALUE )
	public double deriveMinimumDistance()
	{
		return 0.0;
	}

	/**
	 * Sets a new value for the minimumDistance field.
	 *
	 * @param minimumDistance New value for the minimumDistance field.
	 */
	@SuppressWarnings( "unused" )
	public void setMinimumDistance( @Range( from = 0 , to = Integer.MAX_VALUE ) final double minimumDistance )
	{
		_minimumDistance.set( minimumDistance );
	}

	/**
	 * Returns a value of the maximumDistance field.
	 *
	 * @return Value of the maximumDistance field.
	 */
	@Range( from = 0 , to = Integer.MAX_VALUE )
	public double getMaximumDistance()
	{
		return ( !_maximumDistance.needUpdate() ? _maximumDistance.get() : _maximumDistance.setDerived( deriveMaximumDistance() ) );
	}

	/**
	 * Derives a value for the maximumDistance field.
	 *
	 * @return Derived value for the maximumDistance field.
	 */
	@Range( from = 0 , to = Integer.MAX_VALUE )
	public double deriveMaximumDistance()
	{
		// The default maximum distance is 200, while the other distance defaults are zero.
		return 200.0;
	}

	/**
	 * Sets a new value for the maximumDistance field.
	 *
	 * @param maximumDistance New value for the maximumDistance field.
	 */
	@SuppressWarnings( "unused" )
	public void setMaximumDistance( @Range( from = 0 , to = Integer.MAX_VALUE ) final double maximumDistance )
	{
		_maximumDistance.set( maximumDistance );
	}

	/**
	 * Returns a value of the startDistance field.
	 *
	 * @return Value of the startDistance field.
	 */
	@Range( from = 0 , to = Integer.MAX_VALUE )
	public double getStartDistance()
	{
		return ( !_startDistance.needUpdate() ? _startDistance.get() : _startDistance.setDerived( deriveStartDistance() ) );
	}

	/**
	 * Derives a value for the startDistance field.
	 *
	 * @return Derived value for the startDistance field.
	 */
	@Range( from = 0 , to = Integer.MAX_VALUE )
	public double deriveStartDistance()
	{
		return 0.0;
	}

	/**
	 * Sets a new value for the startDistance field.
	 *
	 * @param startDistance New value for the startDistance field.
	 */
	@SuppressWarnings( "unused" )
	public void setStartDistance( @Range( from = 0 , to = Integer.MAX_VALUE ) final double startDistance )
	{
		_startDistance.set( startDistance );
	}

	/**
	 * Returns a value of the endDistance field.
	 *
	 * @return Value of the endDistance field.
	 */
	public double getEndDistance()
	{
		return ( !_endDistance.needUpdate() ? _endDistance.get() : _endDistance.setDerived( deriveEndDistance() ) );
	}

	/**
	 * Derives a value for the endDistance field.
	 *
	 * @return Derived value for the endDistance field.
	 */
	public double deriveEndDistance()
	{
		return 0.0;
	}

	/**
	 * Sets a new value for the endDistance field.
	 *
	 * @param endDistance New value for the endDistance field.
	 */
	@SuppressWarnings( "unused" )
	public void setEndDistance( final double endDistance )
	{
		_endDistance.set( endDistance );
	}

	public double getGrid()
	{
		return ( !_grid.needUpdate() ? _grid.get() : _grid.setDerived( deriveGrid() ) );
	}

	public double deriveGrid()
	{
		return 0.0;
	}

	public void setGrid( final double grid )
	{
		_grid.set( grid );
	}

	/**
	 * Returns a value of the maximumLoad field.
	 *
	 * @return Value of the maximumLoad field.
	 */
	public double getMaximumLoad()
	{
		return ( !_maximumLoad.needUpdate() ? _maximumLoad.get() : _maximumLoad.setDerived( deriveMaximumLoad() ) );
	}

	/**
	 * Derives a value for the maximumLoad field.
	 *
	 * @return Derived value for the maximumLoad field.
	 */
	public double deriveMaximumLoad()
	{
		return 0.0;
	}

	/**
	 * Sets a new value for the maximumLoad field.
	 *
	 * @param maximumLoad New value for the maximumLoad field.
	 */
	@SuppressWarnings( "unused" )
	public void setMaximumLoad( final double maximumLoad )
	{
		_maximumLoad.set( maximumLoad );
	}

	/**
	 * Returns a value of the alternativeCount field.
	 *
	 * @return Value of the alternativeCount field.
	 */
	@Range( from = 0 , to = Integer.MAX_VALUE )
	public int getAlternativeCount()
	{
		return ( !_alternativeCount.needUpdate() ? _alternativeCount.get() : _alternativeCount.setDerived( deriveAlternativeCount() ) );
	}

	/**
	 * Derives a value for the alternativeCount field.
	 *
	 * @return Derived value for the alternativeCount field.
	 */
	@Range( from = 0 , to = Integer.MAX_VALUE )
	public int deriveAlternativeCount()
	{
		return 0;
	}

	/**
	 * Sets a new value for the alternativeCount field.
	 *
	 * @param alternativeCount New value for the alternativeCount field.
	 */
	@SuppressWarnings( "unused" )
	public void setAlternativeCount( @Range( from = 0 , to = Integer.MAX_VALUE ) final int alternativeCount )
	{
		_alternativeCount.set( alternativeCount );
	}

	/**
	 * Returns a value of the alternativeStep field.
	 *
	 * @return Value of the alternativeStep field.
	 */
	public double getAlternativeStep()
	{
		return ( !_alternativeStep.needUpdate() ? _alternativeStep.get() : _alternativeStep.setDerived( deriveAlternativeStep() ) );
	}

	/**
	 * Derives a value for the alternativeStep field.
	 *
	 * @return Derived value for the alternativeStep field.
	 */
	public double deriveAlternativeStep()
	{
		// The default step between a main position and its alternatives is 5.
		return 5.0;
	}

	/**
	 * Sets a new value for the alternativeStep field.
	 *
	 * @param alternativeStep New value for the alternativeStep field.
	 */
	@SuppressWarnings( "unused" )
	public void setAlternativeStep( final double alternativeStep )
	{
		_alternativeStep.set( alternativeStep );
	}

	/**
	 * Returns the 'fixedDistributionPatterns' {@link AugmentedList} value for
	 * this {@link Distribution} object.
	 *
	 * @return 'fixedDistributionPatterns' {@link AugmentedList} value for
	 * this {@link Distribution} object.
	 */
	@NotNull
	public AugmentedList<FixedDistributionPattern> getFixedDistributionPatterns()
	{
		// The derive method is run only when the list needs an update; updateDone then marks the
		// list as current and returns it.
		if ( !_fixedDistributionPatterns.needUpdate() )
			return _fixedDistributionPatterns;

		deriveFixedDistributionPatterns();
		return _fixedDistributionPatterns.updateDone();
	}

	/**
	 * Derives the 'fixedDistributionPatterns' {@link AugmentedList} value.
	 */
	public void deriveFixedDistributionPatterns()
	{
	}

	@Override
	protected void init( @Nullable final RomObject parentElement )
	{
		super.init( parentElement );
	}

	/**
	 * Initialize a new {@link Distribution} object.
	 *
	 * @param parentObject          Parent of new element.
	 * @param minimumCount      Strived minimum count.
	 * @param minimumDistance   Strived minimum distance from each edge.
	 * @param maximumDistance   Strived maximum distance from each edge.
	 * @param defaultDistanceEdge   Preferred on both edges.
	 * @param alternativeCount  Alternative positions; on each side.
	 * @param alternativeStep   Distance between main position and alternative positions.
	 */
	protected void init( final @Nullable RomObject parentObject , final int minimumCount , final double minimumDistance , final double maximumDistance , final double defaultDistanceEdge , final int alternativeCount , final double alternativeStep )
	{
		// One edge distance is used for both the start and the end.
		init( parentObject , minimumCount, minimumDistance, maximumDistance, defaultDistanceEdge, defaultDistanceEdge, alternativeCount, alternativeStep );
	}

	/**
	 * Initialize a new {@link Distribution} object.
	 *
	 * @param parentObject          Parent of new element.
	 * @param minimumCount      Strived minimum count.
	 * @param minimumDistance   Strived minimum distance from each edge.
	 * @param maximumDistance   Strived maximum distance from each edge.
	 * @param preferredDistanceStart   Preferred distance from the start edge.
	 * @param preferredDistanceEnd     Preferred distance from the end edge.
	 * @param alternativeCount  Alternative positions; on each side.
	 * @param alternativeStep   Distance between main position and alternative positions.
	 */
	protected void init( final @Nullable RomObject parentObject , final int minimumCount , final double minimumDistance , final double maximumDistance , final double preferredDistanceStart, double preferredDistanceEnd , final int alternativeCount , final double alternativeStep )
	{
		// The parent is linked first, then the given values are stored. Values set here take the
		// place of the derived defaults.
		super.init( parentObject );

		_minimumCount.set( minimumCount );
		_minimumDistance.set( minimumDistance );
		_maximumDistance.set( maximumDistance );
		_startDistance.set( preferredDistanceStart );
		_endDistance.set( preferredDistanceEnd );
		_alternativeCount.set( alternativeCount );
		_alternativeStep.set( alternativeStep );
	}

	@Override
	public Object getFieldValue( @NotNull final String fieldName )
		throws NoSuchFieldException
	{
		Object value;
		switch( fieldName )
		{
			case HYBRID_CONNECTOR_PATTERN:
				value = getHybridConnectorPattern();
				break;
			case START_WITH_ALTERNATE:
				value = isStartWithAlternate();
				break;
			case END_WITH_ALTERNATE:
				value = isEndWithAlternate();
				break;
			case USING_ALTERNATE_CONNECTORS:
				value = isUsingAlternateConnectors();
				break;
			case FIXED_COUNT:
				value = getFixedCount();
				break;
			case MINIMUM_COUNT:
				value = getMinimumCount();
				break;
			case MINIMUM_DISTANCE:
				value = getMinimumDistance();
				break;
			case MAXIMUM_DISTANCE:
				value = getMaximumDistance();
				break;
			case START_DISTANCE:
				value = getStartDistance();
				break;
			case END_DISTANCE:
				value = getEndDistance();
				break;
			case GRID:
				value = getGrid();
				break;
			case MAXIMUM_LOAD:
				value = getMaximumLoad();
				break;
			case ALTERNATIVE_COUNT:
				value = getAlternativeCount();
				break;
			case ALTERNATIVE_STEP:
				value = getAlternativeStep();
				break;
			case FIXED_DISTRIBUTION_PATTERNS:
				value = getFixedDistributionPatterns();
				break;
			default:
				// Unknown names are passed to the base class, which throws when it also does not
				// know the field.
				value = super.getFieldValue( fieldName );
				break;
		}
		return value;
	}

	@Override
	@SuppressWarnings( "unchecked" )
	protected < T extends RomObject > void getReferencedObjects( @NotNull final Collection<? super T> result , @NotNull final Collection<RomObject> visited , @NotNull final Class<? extends T> filter )
	{
		super.getReferencedObjects( result , visited , filter );

		// The fixed patterns are included so a reference search also reaches the objects in that
		// list.
		getReferencedObjects( result , visited , filter , getFixedDistributionPatterns() );
	}

	/**
	 * Is the position specified by the given position index actually an
	 * alternate position?
	 *
	 * @param index Index in position array.
	 * @param count Number of positions.
	 * @return {@code true} if the specified position is an alternate
	 * connector position; {@code false} if it is a
	 * regular position.
	 */
	public boolean isAlternateConnectorPosition( final int index , final int count )
	{
		boolean alternate = false;

		// The first and last index are decided only by the start and end flags, never by the
		// hybrid pattern. When count is 1, index 0 takes the start flag and the end flag is
		// ignored.
		if ( index == 0 )
		{
			alternate = isStartWithAlternate();
		}
		else if ( index == count - 1 )
		{
			alternate = isEndWithAlternate();
		}
		else
		{
			final int hybridConnectorPattern = getHybridConnectorPattern();
			if ( hybridConnectorPattern > 0 )
			{
				final int denominator = hybridConnectorPattern + 1;
				// The first regular position after the start is offset so that leftover positions
				// are split evenly between both ends. Example: pattern 2, count 9 gives
				// denominator 3, firstRegular = 1 + 1 + (7 % 3)/2 = 2, so indices 2 and 5 are
				// regular and 1, 3, 4, 6, 7 are alternate.
				final int firstRegular = 1 + denominator/2 + ((count-2) % denominator)/2;

				// Java's remainder keeps the sign of the dividend, so indices below firstRegular
				// give a negative non-zero remainder and count as alternate; only an exact
				// multiple of the denominator away from firstRegular is regular.
				alternate = ( ((index-firstRegular) % denominator) != 0 );
			}
		}

		return alternate;
	}

	/**
	 * Get a single distribution position. The position is returned on the same
	 * axis as the distribution (i.e. without using a rotation matrix)
	 *
	 * @param index Index of connector position on guide.
	 * @param length Guide length.
	 * @param nOfPositions Number of positions.
	 * @return Connector position. The position is returned on the same axis
	 * as the distribution (i.e. without using a rotation matrix)
	 */
	@SuppressWarnings( "JavaAlternateMethodName" )
	public double getPosition( final int index, double length, final int nOfPositions )
	{
		double position = 0.0;

		if ( nOfPositions > 0 )
		{
			final double startOffset = Math.max( 0.0, getStartDistance() );
			final double endOffset = Math.max( 0.0, getEndDistance() );

			final double effectiveLength = length - startOffset - endOffset;

			// With a single fixed position and an offset, the position sits on that offset instead
			// of the centre. When only the end offset is set, this returns the effective length,
			// which is measured from zero because the start offset is zero.
			if ( nOfPositions == 1 && ( startOffset > 0.0 || endOffset > 0.0 ) && getFixedCount() == 1 )
			{
				position = startOffset > 0.0 ? startOffset : effectiveLength;
			}
			else if ( nOfPositions == 1 || effectiveLength <= 0.0 )
			{
				// A single position, or offsets that leave no room, puts the position in the
				// middle of the remaining span. This may lie outside the guide when the effective
				// length is negative.
				position = startOffset + effectiveLength / 2;
			}
			else
			{
				if ( startOffset > 0.0 )
				{
					if ( endOffset > 0.0 )
					{
						// Both offsets set: the positions include both ends of the effective span,
						// so there are n - 1 gaps. Example: effective length 600 with 4 positions
						// gives a step of 200.
						position = startOffset + ( index * ( effectiveLength / ( nOfPositions - 1 ) ) );
					}
					else
					{
						// Only a start offset: the first position sits on the start offset and the
						// span is split into n gaps, so the last position stops one step short of
						// the end.
						position = startOffset + ( index * ( effectiveLength / nOfPositions ) );
					}
				}
				else
				{
					if ( endOffset > 0.0 )
					{
						// Only an end offset: the first position is one step in and the last lands
						// on the end of the effective span.
						position = ( index + 1 ) * ( effectiveLength / nOfPositions );
					}
					else
					{
						// No offsets: both ends are kept free, so the span is split into n + 1
						// gaps. Example: length 1000 with 3 positions gives 250, 500 and 750.
						position = ( index + 1 ) * ( effectiveLength / ( nOfPositions + 1 ) );
					}
				}
			}

			final double grid = getGrid();
			// The grid is applied only when it is smaller than the effective span. Snapping is
			// done relative to the start offset, and a value that rounds past the span end is
			// pulled back one grid step.
			if ( grid > 0.0 && grid < effectiveLength )
			{
				// Example: grid 32, start offset 50, raw position 250 gives round(200/32) = 6,
				// then 6 * 32 + 50 = 242.
				position = Math.round( ( position - startOffset ) / grid ) * grid;
				if ( position > effectiveLength )
					position -= grid;

				position += startOffset;
			}
		}

		return position;
	}

	/**
	 * Get distribution positions. The positions are returned on the same axis
	 * as the distribution (i.e. without using a rotation matrix)
	 *
	 * @param result List to store connector positions in.
	 * @param length Guide length.
	 */
	public void getPositions( final AugmentedList<Double> result, double length )
	{
		getPositions( result, length, 0.0 );
	}

	/**
	 * Get distribution positions. The positions are returned on the same axis
	 * as the distribution (i.e. without using a rotation matrix)
	 *
	 * @param result       List to store connector positions in.
	 * @param length       Guide length.
	 * @param maximumLoad       Load to be supported over this guide. If load capacity is exceeded, the number of positions is increased.
	 */
	public void getPositions( final AugmentedList<Double> result, double length, double maximumLoad )
	{
		// The list length is set before filling, so any previous entries beyond the new count are
		// dropped and every slot is then overwritten.
		final int nOfPositions = getPositionCount( length, maximumLoad );
		result.setLength( nOfPositions );

		if ( nOfPositions > 0 )
		{
			final double startOffset = Math.max( 0.0, getStartDistance() );
			final double endOffset = Math.max( 0.0, getEndDistance() );

			final double effectiveLength = length - startOffset - endOffset;

			double newPosition = 0.0;
			double step = 0.0;

			// These branches must stay the same as in getPosition, so that a single position and
			// the full list agree for the same count.
			if ( nOfPositions == 1 && ( startOffset > 0.0 || endOffset > 0.0 ) && getFixedCount() == 1 )
			{
				newPosition = startOffset > 0.0 ? startOffset : effectiveLength;
			}
			else if ( nOfPositions == 1 || effectiveLength <= 0.0 )
			{
				newPosition = startOffset + effectiveLength / 2;
			}
			else
			{
				if ( startOffset > 0.0 )
				{
					newPosition = startOffset;

					if ( endOffset > 0.0 )
					{
						step = effectiveLength / ( nOfPositions - 1 );
					}
					else
					{
						step = effectiveLength / nOfPositions;
					}
				}
				else
				{
					if ( endOffset > 0.0 )
					{
						step = effectiveLength / nOfPositions;
						newPosition = step;
					}
					else
					{
						step = effectiveLength / ( nOfPositions + 1 );
						newPosition = step;
					}
				}
			}

			final double grid = getGrid();
			if ( grid > 0.0 && grid < effectiveLength )
			{
				// The walk is done relative to the start offset, so the snapping matches
				// getPosition; the offset is added back when each value is stored.
				newPosition -= startOffset;

				for( int i=0; i<nOfPositions; ++i )
				{
					double actualPosition = Math.round( newPosition / grid ) * grid;
					if ( actualPosition > effectiveLength )
						actualPosition -= grid;

					result.set( i , startOffset + actualPosition );
					newPosition += step;
				}
			}
			else
			{
				for( int i=0; i<nOfPositions; ++i )
				{
					result.set( i, newPosition );
					newPosition += step;
				}
			}
		}
	}

	/**
	 * Get joint positions.
	 *
	 * @param result       List to store joint positions in.
	 * @param length       Guide length.
	 * @param nOfPositions Number of positions.
	 * @param guideOrigin       Guide origin matrix.
	 * @param axis           Axis along which the connectors are distributed.
	 */
	public void getPositions( final AugmentedList<Matrix3D> result , double length , final int nOfPositions , final Matrix3D guideOrigin , final Vector3D axis )
	{
		// The same origin is used for both regular and alternate connectors, so the alternate
		// pattern has no visible effect here.
		getPositions( result , length , nOfPositions , guideOrigin , guideOrigin , axis );
	}

	/**
	 * Get joint positions.
	 *
	 * @param result               List to store joint positions in.
	 * @param length               Guide length.
	 * @param nOfPositions         Number of positions.
	 * @param guideOrigin               Guide origin matrix.
	 * @param alternativeGuideOrigin Guide origin for alternate connectors.
	 * @param axis                   Axis along which the connectors are distributed.
	 */
	public void getPositions( final AugmentedList<Matrix3D> result , double length , final int nOfPositions , final Matrix3D guideOrigin , final Matrix3D alternativeGuideOrigin , final Vector3D axis )
	{
		// Unlike the list of doubles, the count here comes from the caller and is not checked
		// against getPositionCount.
		result.setLength( nOfPositions );

		if ( nOfPositions > 0 )
		{
			final double startOffset = Math.max( 0.0, getStartDistance() );
			final double endOffset = Math.max( 0.0, getEndDistance() );

			final double effectiveLength = length - startOffset - endOffset;

			double newPosition = 0.0;
			double step = 0.0;

			if ( nOfPositions == 1 && ( startOffset > 0.0 || endOffset > 0.0 ) && getFixedCount() == 1 )
			{
				newPosition = startOffset > 0.0 ? startOffset : effectiveLength;
			}
			else if ( nOfPositions == 1 || effectiveLength <= 0.0 )
			{
				newPosition = startOffset + effectiveLength / 2;
			}
			else
			{
				if ( startOffset > 0.0 )
				{
					newPosition = startOffset;

					if ( endOffset > 0.0 )
					{
						step = effectiveLength / ( nOfPositions - 1 );
					}
					else
					{
						step = effectiveLength / nOfPositions;
					}
				}
				else
				{
					if ( endOffset > 0.0 )
					{
						step = effectiveLength / nOfPositions;
						newPosition = step;
					}
					else
					{
						step = effectiveLength / ( nOfPositions + 1 );
						newPosition = step;
					}
				}
			}

			final double grid = getGrid();
			if ( grid > 0.0 && grid < effectiveLength )
			{
				newPosition -= startOffset;

				for( int i=0; i<nOfPositions; ++i )
				{
					double actualPosition = Math.round( newPosition / grid ) * grid;
					if ( actualPosition > effectiveLength )
						actualPosition -= grid;

					// Each position picks its base matrix from the alternate pattern, so the same
					// index is alternate or regular in the same way as in
					// isAlternateConnectorPosition.
					final boolean alternate = isAlternateConnectorPosition( i, nOfPositions );
					final Matrix3D baseMatrix = alternate ? alternativeGuideOrigin : guideOrigin;

					// The offset along the axis is added to the base matrix, so the axis length
					// scales the position.
					result.set( i, baseMatrix.plus( axis.multiply( startOffset + actualPosition ) ) );
					newPosition += step;
				}
			}
			else
			{
				for( int i=0; i<nOfPositions; ++i )
				{
					final boolean alternate = isAlternateConnectorPosition( i, nOfPositions );
					final Matrix3D baseMatrix = alternate ? alternativeGuideOrigin : guideOrigin;
					
					result.set( i , baseMatrix.plus( axis.multiply( newPosition ) ) );
					newPosition += step;
				}
			}
		}
	}

	/**
	 * Get number of positions at which profile connectors should be fixed.
	 * <p>
	 *
	 * This calculation takes into account:
	 * <ul>
	 *     <li>fixed count</li>
	 *     <li>minimum count</li>
	 *     <li>minimum and maximum distance</li>
	 *     <li>start and end offset</li>
	 * </ul>
	 *
	 * This calculation does <strong>not</strong> take into account:
	 * <ul>
	 *     <li>using fixed patterns</li>
	 *     <li>using other types of patterns</li>
	 * </ul>
	 *
	 * @param length Guide length.
	 * @return Number of positions at a guide.
	 */
	@Range(from = 0 , to = Integer.MAX_VALUE)
	public int getPositionCount( double length )
	{
		return getPositionCount( length , 0.0 );
	}

	/**
	 * Get number of positions at which profile connectors should be fixed.
	 * <p>
	 *
	 * This calculation takes into account:
	 * <ul>
	 *     <li>fixed count</li>
	 *     <li>minimum count</li>
	 *     <li>minimum and maximum distance</li>
	 *     <li>start and end offset</li>
	 * </ul>
	 *
	 * This calculation does <strong>not</strong> take into account:
	 * <ul>
	 *     <li>using fixed patterns</li>
	 *     <li>using other types of patterns</li>
	 * </ul>
	 *
	 * @param length Guide length.
	 * @param maximumLoad Load to be supported over this guide.
	 * @return Number of positions at a guide.
	 */
	@Range(from = 0 , to = Integer.MAX_VALUE)
	public int getPositionCount( double length, double maximumLoad )
	{
		int nOfPositions = 0;

		final double startOffset = Math.max( 0.0, getStartDistance() );
		final double endOffset = Math.max( 0.0, getEndDistance() );

		final double effectiveLength = length - startOffset - endOffset;

		// A negative effective length, where the offsets exceed the guide, yields zero positions.
		if ( effectiveLength >= 0.0 )
		{
			final int nOfFixedPositions = getFixedCount();
			if ( nOfFixedPositions > 0 )
			{
				nOfPositions = nOfFixedPositions;
			}
			else
			{
				final double maxDistance = getMaximumDistance();
				// One position per full maximum distance span, minus one because the end points
				// are added separately below. Example: effective length 1000 and maximum distance
				// 200 give ceil(5) - 1 = 4 inner positions. A maximum distance of zero yields no
				// inner positions rather than dividing by zero.
				nOfPositions = maxDistance == 0.0 ? 0: (int) Math.ceil( effectiveLength / maxDistance ) - 1;

				// A positive start offset places a position exactly at the start offset, so it is
				// counted here.
				if ( startOffset > 0.0 )
					++nOfPositions;

				if ( endOffset > 0.0 )
					++nOfPositions;


				if ( maximumLoad > 0.0 )
				{
					final double capacity = getMaximumLoad();

					// Extra positions for load are only added when a capacity is set and the load
					// reaches it. Example: load 250 with capacity 100 needs at least ceil(2.5) = 3
					// positions.
					if ( capacity > 0.0 && maximumLoad >= capacity )
					{
						nOfPositions = Math.max( nOfPositions , (int) Math.ceil( maximumLoad / capacity ) );
					}
				}

				// The minimum count is applied after the distance and load rules, so it always
				// wins over them, but it does not apply when a fixed count is set.
				nOfPositions = Math.max( nOfPositions, getMinimumCount() );
			}

			// The minimum distance cap is applied last and also limits a fixed or minimum count.
			// Example: effective length 300 with minimum distance 100 allows at most 1 + 3 = 4
			// positions.
			final double minimumDistance = getMinimumDistance();
			if ( minimumDistance > 0.0 )
			{
				final int maximum = 1 + (int) ( effectiveLength / minimumDistance );
				if ( nOfPositions > maximum )
				{
					nOfPositions = maximum;
				}
			}
		}

		return nOfPositions;
	}

	/**
	 * Returns the maximum number of positions, based on {@code #getMinimumDistance()},
	 * {@code #getStartDistance()} and {@code #getEndDistance()}.
	 *
	 * @param length Full length.
	 * @return Number of positions
	 */
	@Range(from = -1 , to = Integer.MAX_VALUE)
	public int getPositionCountMaximum( double length )
	{
		int nOfPositions = 0;

		final double minimumDistance = getMinimumDistance();
		final double startOffset = Math.max( 0.0, getStartDistance() );
		final double endOffset = Math.max( 0.0, getEndDistance() );

		final double effectiveLength = length - startOffset - endOffset;

		if ( length < 0.0 || effectiveLength < 0.0 )
		{
			nOfPositions = 0;
		}
		else if ( minimumDistance <= 0.0 )
		{
			// A result of -1 means there is no upper limit, because no positive minimum distance
			// is set.
			nOfPositions = -1;
		}
		else if ( effectiveLength < minimumDistance )
		{
			// Even when the space is shorter than the minimum distance, one position still fits.
			nOfPositions = 1;
		}
		else
		{
			nOfPositions = (int) ( effectiveLength / minimumDistance ) + 1;
		}

		return nOfPositions;
	}

	/**
	 * Gets the pattern of points to use for connector alternatives. The first
	 * element added is always a position vector with all components zero,
	 * representing the actual connector position itself. The following
	 * elements contain vectors of increasing magnitude along the X axis as
	 * defined by {@link #getAlternativeCount()} and {@link #getAlternativeStep()},
	 * for both positive and negative values.
	 * <p> The number of points added to the list is
	 * {@code 1 + 2 * AlternativeCount }.
	 *
	 * @param result List to add point vectors to.
	 */
	public void getAlternativePattern( AugmentedList<Vector3D> result)
	{
		int count = getAlternativeCount();
		double step = getAlternativeStep();

		// The zero vector is always added first, even when the alternative count is zero, so the
		// result has 1 + 2 * count entries.
		result.add( ZERO );

		for( int i = 0; i < count; i++ )
		{
			// Example: step 5 and count 2 add +5, -5, +10 and -10 along X.
			double gap = step * (i + 1);
			result.add( new Vector3D( gap, 0, 0 ) );
			result.add( new Vector3D( -gap, 0, 0 ) );
		}
	}
}
