/*
 * Builds an editor for a Vector3D inside a compound UI from up to three double fields, each
 * optionally preceded by a text label, plus an optional trailing suffix label. The enable flags
 * decide which fields exist; getValue and setValue touch only those, and disabled components read
 * as 0.0. At most the last enabled field shows its unit, and only when there is no suffix text.
 */
package com.rentario.propertyeditors;

import static com.rentario.oss.TextTools.isEmpty;
import static com.rentario.propertyeditors.PropertyInfo.DEFAULT;
import static java.lang.Boolean.FALSE;

import ab.j3d.Vector3D;

import org.jetbrains.annotations.NotNull;

public class VectorUIDelegate
	implements CompoundUIDelegate
{
	private static final String X = "x";
	private static final String Y = "y";
	private static final String Z = "z";

	private final boolean _enableX;
	private final boolean _enableY;
	private final boolean _enableZ;

	private final boolean _readOnly;

	private final String _textBeforeX;
	private final String _textBeforeY;
	private final String _textBeforeZ;

	private final String _suffixText;

	public VectorUIDelegate( final boolean enableX , final boolean enableY , final boolean enableZ , final boolean readOnly , final String textBeforeX , final String textBeforeY , final String textBeforeZ , final String suffixText )
	{
		_enableX = enableX;
		_enableY = enableY;
		_enableZ = enableZ;

		_readOnly = readOnly;

		_textBeforeX = textBeforeX;
		_textBeforeY = textBeforeY;
		_textBeforeZ = textBeforeZ;

		_suffixText = suffixText;
	}

	@Override
	public void createPropertyUIs( @NotNull final CompoundUI compoundUI )
	{
		final PropertyUIFactory uiFactory = compoundUI.getPropertyUIFactory();

		final boolean readOnly = _readOnly;

		// noSuffix hides the unit. maybeSuffix keeps the unit only when no suffix label will
		// follow. For example, with x and z enabled and no suffix, x gets noSuffix and z gets
		// DEFAULT.
		PropertyInfo noSuffix = DEFAULT.mutable().put( "showUnit" , FALSE );
		PropertyInfo maybeSuffix = isEmpty( _suffixText ) ? DEFAULT : noSuffix;
		if ( _enableX )
		{
			if ( !isEmpty( _textBeforeX ) )
			{
				compoundUI.addPropertyUI( uiFactory.createLabelUI( null , DEFAULT , _textBeforeX , false , null , null ) );
			}
			// x shows its unit only when it is the sole enabled field and there is no suffix; 4
			// decimals, no min or max bounds.
			final PropertyUI xUI = uiFactory.createDoubleUI( X , ( _enableY || _enableZ ) ? noSuffix : maybeSuffix , readOnly , null , null , 4 );
			compoundUI.addPropertyUI( xUI );
		}

		if ( _enableY )
		{
			if ( !isEmpty( _textBeforeY ) )
			{
				// The leading space separates this label from the x field before it.
				compoundUI.addPropertyUI( uiFactory.createLabelUI( null , DEFAULT , ( _enableX ? " " : "" ) + _textBeforeY , false , null , null ) );
			}
			final PropertyUI yUI = uiFactory.createDoubleUI( Y , _enableZ ? noSuffix : maybeSuffix , readOnly , null , null , 4 );
			compoundUI.addPropertyUI( yUI );
		}

		if ( _enableZ )
		{
			if ( !isEmpty( _textBeforeZ ) )
			{
				// A space is prepended only when an x or y field comes before this label.
				compoundUI.addPropertyUI( uiFactory.createLabelUI( null , DEFAULT , ( _enableX || _enableY ) ? " " + _textBeforeZ : _textBeforeZ , false , null , null ) );
			}
			final PropertyUI zUI = uiFactory.createDoubleUI( Z , maybeSuffix , readOnly , null , null , 4 );
			compoundUI.addPropertyUI( zUI );
		}

		// The suffix label is appended after all fields, taking the place of the hidden unit.
		if ( !isEmpty( _suffixText ) )
		{
			compoundUI.addPropertyUI( uiFactory.createLabelUI( null , DEFAULT , _suffixText , false , null , null ) );
		}
	}

	@Override
	public Object getValue( @NotNull final CompoundUI compoundUI )
	{
		// Disabled components are not read and contribute 0.0, so enabling only y with value 2.5
		// gives (0.0, 2.5, 0.0).
		final double vx = _enableX ? getDouble( compoundUI , X ) : 0.0;
		final double vy = _enableY ? getDouble( compoundUI , Y ) : 0.0;
		final double vz = _enableZ ? getDouble( compoundUI , Z ) : 0.0;
		return new Vector3D( vx , vy , vz );
	}

	private static double getDouble( @NotNull final CompoundUI compoundUI , final String propertyName )
	{
		// An empty field (null value) is read as 0.0 rather than failing.
		final Double value = (Double)compoundUI.getPropertyUI( propertyName ).getValue();
		return ( value == null ) ? 0.0 : value;
	}

	@Override
	public void setValue( @NotNull final CompoundUI compoundUI , final Object value )
	{
		if ( value instanceof Vector3D )
		{
			final Vector3D vector = (Vector3D)value;
			// Components whose field was not created are ignored, since looking them up would find
			// no UI.
			if ( _enableX ) compoundUI.getPropertyUI( X ).setValue( vector.x );
			if ( _enableY ) compoundUI.getPropertyUI( Y ).setValue( vector.y );
			if ( _enableZ ) compoundUI.getPropertyUI( Z ).setValue( vector.z );
		}
		else
		{
			// Null and any non-Vector3D value are rejected here.
			throw new IllegalArgumentException( value + " if not of " + Vector3D.class );
		}
	}
}
