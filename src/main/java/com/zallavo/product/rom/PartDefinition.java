package com.zallavo.product.rom;

import com.rentario.oss.AugmentedList;
import com.rentario.propertyeditors.expression.ExpressionContext;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.EnumValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.IntValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomAggregation;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.StringValue;
import com.rentario.rom.nobody;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

/**
 * This class contains the instance variable definitions for a Part.
 * <p>
 * Parts can have different types.
 * <ul>
 * <li>A profile is a long material that may be cut to different lengths and shapes.
 * <li>A panel is a material sheet that may be cut to different sizes and shapes.
 * <li>Hardware is an item you can buy or machine or laser cut.
 * <li>Material are products that you cut by e.g. waterjet.
 * </ul>
 */
public class PartDefinition
	extends ConfigurableOptionDefinition
{
	/**
	 * This enumeration type describes the different Part types.
	 */
	public enum PartType
	{
		DERIVED,
		HARDWARE,
		MATERIAL,
		PANEL,
		PROFILE;
	}

	/**
	 * Each name constant is both the field's name in the ROM and the key that getFieldValue
	 * switches on, so the two must stay identical.
	 */
	public static final String TYPE = "type";

	/**
	 * Part type.
	 */
	public final EnumValue<PartType> _type = new EnumValue<>( this, false, FieldValue.Protection.EDITABLE, TYPE, PartType.class );

	public static final String CONDITION = "condition";

	/**
	 * If the condition for the part is true.
	 */
	public final BooleanValue _condition = new BooleanValue( this, false, FieldValue.Protection.EVALUATED, CONDITION );

	public static final String ARTICLE = "article";

	/**
	 * Article code Part in its part list.
	 */
	public final StringValue _article = new StringValue( this, false, FieldValue.Protection.EVALUATED, ARTICLE );

	public static final String ASSOCIATED_PANEL0 = "associatedPanel0";

	/**
	 * THe associated panel when this part is a profile which will be cut.
	 */
	public final StringValue _associatedPanel0 = new StringValue( this, false, FieldValue.Protection.EVALUATED, ASSOCIATED_PANEL0 );

	public static final String ASSOCIATED_PANEL1 = "associatedPanel1";

	/**
	 * THe associated panel when this part is a profile which will be cut.
	 */
	public final StringValue _associatedPanel1 = new StringValue( this, false, FieldValue.Protection.EVALUATED, ASSOCIATED_PANEL1 );

	public static final String ASSOCIATED_PANEL2 = "associatedPanel2";

	/**
	 * THe associated panel when this part is a profile which will be cut.
	 */
	public final StringValue _associatedPanel2 = new StringValue( this, false, FieldValue.Protection.EVALUATED, ASSOCIATED_PANEL2 );

	public static final String ASSOCIATED_PANEL3 = "associatedPanel3";

	/**
	 * THe associated panel when this part is a profile which will be cut.
	 */
	public final StringValue _associatedPanel3 = new StringValue( this, false, FieldValue.Protection.EVALUATED, ASSOCIATED_PANEL3 );

	public static final String ASSOCIATED_PANEL4 = "associatedPanel4";

	/**
	 * THe associated panel when this part is a profile which will be cut.
	 */
	public final StringValue _associatedPanel4 = new StringValue( this, false, FieldValue.Protection.EVALUATED, ASSOCIATED_PANEL4 );

	public static final String ASSOCIATED_PANEL5 = "associatedPanel5";

	/**
	 * THe associated panel when this part is a profile which will be cut.
	 */
	public final StringValue _associatedPanel5 = new StringValue( this, false, FieldValue.Protection.EVALUATED, ASSOCIATED_PANEL5 );

	public static final String X = "x";

	/**
	 * X location. NOTE: When the part is not in world coordinates (like profiles) the format is only used for the
	 * upper level parts while animating.
	 */
	public final FloatValue _x = new FloatValue( this, false, FieldValue.Protection.EVALUATED, X );

	public static final String Y = "y";

	/**
	 * Y location. NOTE: When the part is not in world coordinates (like profiles) the format is only used for the
	 * upper level parts while animating.
	 */
	public final FloatValue _y = new FloatValue( this, false, FieldValue.Protection.EVALUATED, Y );

	public static final String Z = "z";

	/**
	 * Z location. NOTE: When the part is not in world coordinates (like profiles) the format is only used for the
	 * upper level parts while animating.
	 */
	public final FloatValue _z = new FloatValue( this, false, FieldValue.Protection.EVALUATED, Z );

	public static final String RX = "rx";

	/**
	 * Rotation about X axis. NOTE: When the part is not in world coordinates (like profiles) the format is only used
	 * for the upper level parts while animating.
	 */
	public final FloatValue _rx = new FloatValue( this, false, FieldValue.Protection.EVALUATED, RX );

	public static final String RY = "ry";

	/**
	 * Rotation about Y axis. NOTE: When the part is not in world coordinates (like profiles) the format is only used
	 * for the upper level parts while animating.
	 */
	public final FloatValue _ry = new FloatValue( this, false, FieldValue.Protection.EVALUATED, RY );

	public static final String RZ = "rz";

	/**
	 * Rotation about Z axis. NOTE: When the part is not in world coordinates (like profiles) the format is only used
	 * for the upper level parts while animating.
	 */
	public final FloatValue _rz = new FloatValue( this, false, FieldValue.Protection.EVALUATED, RZ );

	public static final String DX = "dx";

	/**
	 * Width of the part.
	 */
	public final FloatValue _dx = new FloatValue( this, false, FieldValue.Protection.EVALUATED, DX );

	public static final String DY = "dy";

	/**
	 * Height of the part.
	 */
	public final FloatValue _dy = new FloatValue( this, false, FieldValue.Protection.EVALUATED, DY );

	public static final String DZ = "dz";

	/**
	 * Depth of the part.
	 */
	public final FloatValue _dz = new FloatValue( this, false, FieldValue.Protection.EVALUATED, DZ );

	public static final String VISUAL_DX = "visualDx";

	/**
	 * The displayed width of the part (which depends on it's rotation).
	 */
	public final FloatValue _visualDx = new FloatValue( this, false, FieldValue.Protection.EVALUATED, VISUAL_DX );

	public static final String VISUAL_DY = "visualDy";

	/**
	 * The displayed height of the part (which depends on it's rotation).
	 */
	public final FloatValue _visualDy = new FloatValue( this, false, FieldValue.Protection.EVALUATED, VISUAL_DY );

	public static final String VISUAL_DZ = "visualDz";

	/**
	 * The displayed depth of the part (which depends on it's rotation).
	 */
	public final FloatValue _visualDz = new FloatValue( this, false, FieldValue.Protection.EVALUATED, VISUAL_DZ );

	public static final String VISUAL_RX = "visualRx";

	/**
	 * Visual axis rotation about X axis.
	 */
	public final FloatValue _visualRx = new FloatValue( this, false, FieldValue.Protection.EVALUATED, VISUAL_RX );

	public static final String VISUAL_RY = "visualRy";

	/**
	 * Visual axis rotation about Y axis.
	 */
	public final FloatValue _visualRy = new FloatValue( this, false, FieldValue.Protection.EVALUATED, VISUAL_RY );

	public static final String VISUAL_RZ = "visualRz";

	/**
	 * Visual axis rotation about Z axis.
	 */
	public final FloatValue _visualRz = new FloatValue( this, false, FieldValue.Protection.EVALUATED, VISUAL_RZ );

	public static final String CUT_ANGLE1 = "cutAngle1";

	/**
	 * Angle for one cut angle when this part is a profile. Depending on the application will this value represent a
	 * angle which improves locking (like 45 degrees) or straight (90 degrees).
	 */
	public final FloatValue _cutAngle1 = new FloatValue( this, false, FieldValue.Protection.EVALUATED, CUT_ANGLE1 );

	public static final String SPLIT_MEASURE = "splitMeasure";

	/**
	 * Split measure of the part. This is the position where the part will be cut.
	 */
	public final FloatValue _splitMeasure = new FloatValue( this, false, FieldValue.Protection.EVALUATED, SPLIT_MEASURE );

	public static final String CUT_AXIS_ANGLE1 = "cutAxisAngle1";

	/**
	 * Axis rotation angle from horizontal to vertical for the first cut angle.
	 */
	public final FloatValue _cutAxisAngle1 = new FloatValue( this, false, FieldValue.Protection.EVALUATED, CUT_AXIS_ANGLE1 );

	public static final String CUT_ANGLE2 = "cutAngle2";

	/**
	 * Profiles do have two types of locking. Especially when the product get's some angle for application. This second
	 * rotation axis and angle should take care of this.
	 */
	public final FloatValue _cutAngle2 = new FloatValue( this, false, FieldValue.Protection.EVALUATED, CUT_ANGLE2 );

	public static final String CUT_AXIS_ANGLE2 = "cutAxisAngle2";

	/**
	 * Profiles do have two types of locking. Especially when the product get's some angle for application. This second
	 * rotation axis and angle should take care of this.
	 */
	public final FloatValue _cutAxisAngle2 = new FloatValue( this, false, FieldValue.Protection.EVALUATED, CUT_AXIS_ANGLE2 );

	public static final String QUANTITY = "quantity";

	/**
	 * Number of times an article code is duplicated for this part in its snippet. Note that height, width, x and y
	 * expressions are based only on the size of one element.
	 */
	public final IntValue _quantity = new IntValue( this, false, FieldValue.Protection.EVALUATED, QUANTITY );

	public static final String MEASURE = "measure";

	/**
	 * This value is either the measure of a profile (when multiplied, but not cut into parts) or the area of a panel
	 * (when, for example, it is made from stainless steel).
	 */
	public final FloatValue _measure = new FloatValue( this, false, FieldValue.Protection.EVALUATED, MEASURE );

	public static final String HANDLING = "handling";

	/**
	 * When the product is a hardware or profile part will this value be used to alter the handling time or cycle time
	 * of the packet and palletizer.
	 */
	public final EnumValue<ProductApplication.Handling> _handling = new EnumValue<>( this, false, FieldValue.Protection.EVALUATED, HANDLING, ProductApplication.Handling.class );

	public static final String PURCHASE_METHOD = "purchaseMethod";

	/**
	 * The purchase method of the part.
	 */
	public final EnumValue<ConnectionSystem.PurchaseMethod> _purchaseMethod = new EnumValue<>( this, false, FieldValue.Protection.EVALUATED, PURCHASE_METHOD, ConnectionSystem.PurchaseMethod.class );

	public static final String ADD_ARTICLE_PRICE = "addArticlePrice";

	/**
	 * If the article price for this part needs to be added/subtracted as defined in the article catalog.
	 */
	public final BooleanValue _addArticlePrice = new BooleanValue( this, false, FieldValue.Protection.EVALUATED, ADD_ARTICLE_PRICE );

	public static final String OPERATIONS = "operations";

	/**
	 * Operations for building this part.
	 */
	public final RomAggregation<Operation> _operations =
		new RomAggregation<>( this, false, FieldValue.Protection.AUTOMATIC, OPERATIONS, new ReferenceValue<>( this, false, FieldValue.Protection.AUTOMATIC, null ) );

	public static final String PARENT_PRODUCT_LEVEL = "parentProductLevel";

	/**
	 * The level that defines the product that uses this part.
	 */
	public final IntValue _parentProductLevel = new IntValue( this, false, FieldValue.Protection.EVALUATED, PARENT_PRODUCT_LEVEL );

	public static final String COLLIDE = "collide";

	public final BooleanValue _collide = new BooleanValue( this, false, FieldValue.Protection.EVALUATED, COLLIDE );

	public static final String APPLY_CONNECT_BOUNDS = "applyConnectBounds";

	public final BooleanValue _applyConnectBounds = new BooleanValue( this, false, FieldValue.Protection.EVALUATED, APPLY_CONNECT_BOUNDS );

	public PartDefinition( RomModel<?> parentModel )
	{
		// The superclass must be built before any field is registered, because every field is
		// created with this object as its owner.
		super( parentModel );

		// The order of these addField calls sets the order in which the fields are registered with
		// the superclass. A new field needs both a declaration above and a call here, and also a
		// case in getFieldValue.
		addField( _type );
		addField( _condition );
		addField( _article );
		addField( _associatedPanel0 );
		addField( _associatedPanel1 );
		addField( _associatedPanel2 );
		addField( _associatedPanel3 );
		addField( _associatedPanel4 );
		addField( _associatedPanel5 );
		addField( _x );
		addField( _y );
		addField( _z );
		addField( _rx );
		addField( _ry );
		addField( _rz );
		addField( _dx );
		addField( _dy );
		addField( _dz );
		addField( _visualDx );
		addField( _visualDy );
		addField( _visualDz );
		addField( _visualRx );
		addField( _visualRy );
		addField( _visualRz );
		addField( _cutAngle1 );
		addField( _splitMeasure );
		addField( _cutAxisAngle1 );
		addField( _cutAngle2 );
		addField( _cutAxisAngle2 );
		addField( _quantity );
		addField( _measure );
		addField( _handling );
		addField( _purchaseMethod );
		addField( _addArticlePrice );
		addField( _operations );
		addField( _parentProductLevel );
		addField( _collide );
		addField( _applyConnectBounds );
	}

	/**
	 * Initialization constructor.
	 *
	 * @param model  ROM model.
	 * @param parent Parent object.
	 */
	public PartDefinition( final RomModel<?> model, @Nullable final nobody parent )
	{
		// When a parent is given, the parent's ROM model is used and the model argument is
		// ignored. The model argument is used only when the parent is null.
		this( ( parent != null ) ? parent.getROM() : model );
		// init runs after the delegated constructor has registered every field, so the parent
		// setup sees a fully populated field list.
		init( parent );
	}

	/**
	 * Retrieve the Part type.
	 *
	 * @return PartType
	 */
	public PartType getType()
	{
		// The type takes no context. It is derived only when the field reports that it needs an
		// update, and otherwise the stored value is returned.
		return ( !_type.needUpdate() ) ? _type.get() : _type.setDerived( deriveType() );
	}

	/**
	 * Derive the Part type.
	 *
	 * @return PartType
	 */
	public PartType deriveType()
	{
		// The base definition reports DERIVED. Subclasses override this to report a concrete part
		// type.
		return PartType.DERIVED;
	}

	/**
	 * Set the Part type.
	 *
	 * @param type PartType
	 */
	public void setType( final PartType type )
	{
		// Setting the type stores it through the field, and getType returns it until the field
		// needs an update again.
		_type.set( type );
	}

	/**
	 * Retrieve if the condition for the part is true.
	 *
	 * @return Condition for the part.
	 */
	public boolean isCondition( final ExpressionContext expressionContext )
	{
		boolean result;

		// An evaluated field is computed from its expression on every call. The explicit, derived
		// and cached path below does not apply to it.
		if ( _condition.isEvaluated() ) {
			result = _condition.evaluate( expressionContext );
		}
		else {
			// An explicitly set value is never replaced by a derived one. Otherwise the value is
			// re-derived whenever a foreign, non-null context is supplied, because the derived
			// result may depend on that context. With a null context, or one equal to this object,
			// the cached value is reused unless the field says it needs an update.
			final boolean update = !_condition.isExplicit() && ( ( ( expressionContext != null ) && ( expressionContext != this ) ) || _condition.needUpdate() );
			// setDerived both stores the derived value and returns it, so the cache is refreshed
			// and the caller gets the fresh value in one step.
			result = update ? _condition.setDerived( deriveCondition( expressionContext ) ) : _condition.get();
		}

		return result;
	}

	/**
	 * Derive if the condition for the part is true.
	 *
	 * @return Condition for part.
	 */
	public boolean deriveCondition( final ExpressionContext expressionContext )
	{
		// By default every part is included. Overrides may exclude a part depending on the
		// context.
		return true;
	}

	/**
	 * Set the condition for the part.
	 *
	 * @param condition Must the part be included in the design.
	 */
	public void setCondition( final boolean condition )
	{
		// The value is stored through the field. getters return an explicit value as is and do not
		// derive it again.
		_condition.set( condition );
	}

	/**
	 * Retrieve the Article code Part in its part list.
	 *
	 * @return Article code Part in its part list.
	 */
	public String getArticle( final ExpressionContext expressionContext )
	{
		String result;

		if ( _article.isEvaluated() ) {
			result = _article.evaluate( expressionContext );
		}
		else {
			final boolean update = !_article.isExplicit() && ( ( ( expressionContext != null ) && ( expressionContext != this ) ) || _article.needUpdate() );
			result = update ? _article.setDerived( deriveArticle( expressionContext ) ) : _article.get();
		}

		return result;
	}

	/**
	 * Derive the Article code Part in its part list.
	 *
	 * @return Article code Part in its part list.
	 */
	public String deriveArticle( final ExpressionContext expressionContext )
	{
		// The empty string is the default article when no override supplies one.
		return "";
	}

	/**
	 * Set the Article code Part in its part list.
	 *
	 * @param article Article code Part in its part list.
	 */
	public void setArticle( final String article )
	{
		_article.set( article );
	}

	/**
	 * Retrieve the THe associated panel when this part is a profile which will be cut.
	 *
	 * @return THe associated panel when this part is a profile which will be cut.
	 */
	public String getAssociatedPanel0( final ExpressionContext expressionContext )
	{
		String result;

		if ( _associatedPanel0.isEvaluated() ) {
			result = _associatedPanel0.evaluate( expressionContext );
		}
		else {
			final boolean update = !_associatedPanel0.isExplicit() && ( ( ( expressionContext != null ) && ( expressionContext != this ) ) || _associatedPanel0.needUpdate() );
			result = update ? _associatedPanel0.setDerived( deriveAssociatedPanel0( expressionContext ) ) : _associatedPanel0.get();
		}

		return result;
	}

	/**
	 * Derive the THe associated panel when this part is a profile which will be cut.
	 *
	 * @return THe associated panel when this part is a profile which will be cut.
	 */
	public String deriveAssociatedPanel0( final ExpressionContext expressionContext )
	{
		// Each associated panel defaults to the empty string. Subclasses override this only for
		// the slots they use.
		return "";
	}

	/**
	 * Set the THe associated panel when this part is a profile which will be cut.
	 *
	 * @param associatedPanel0 THe associated panel when this part is a profile which will be cut.
	 */
	public void setAssociatedPanel0( final String associatedPanel0 )
	{
		_associatedPanel0.set( associatedPanel0 );
	}

	/**
	 * Retrieve the THe associated panel when this part is a profile which will be cut.
	 *
	 * @return THe associated panel when this part is a profile which will be cut.
	 */
	public String getAssociatedPanel1( final ExpressionContext expressionContext )
	{
		String result;

		if ( _associatedPanel1.isEvaluated() ) {
			result = _associatedPanel1.evaluate( expressionContext );
		}
		else {
			final boolean update = !_associatedPanel1.isExplicit() && ( ( ( expressionContext != null ) && ( expressionContext != this ) ) || _associatedPanel1.needUpdate() );
			result = update ? _associatedPanel1.setDerived( deriveAssociatedPanel1( expressionContext ) ) : _associatedPanel1.get();
		}

		return result;
	}

	/**
	 * Derive the THe associated panel when this part is a profile which will be cut.
	 *
	 * @return THe associated panel when this part is a profile which will be cut.
	 */
	public String deriveAssociatedPanel1( final ExpressionContext expressionContext )
	{
		return "";
	}

	/**
	 * Set the THe associated panel when this part is a profile which will be cut.
	 *
	 * @param associatedPanel1 THe associated panel when this part is a profile which will be cut.
	 */
	public void setAssociatedPanel1( final String associatedPanel1 )
	{
		_associatedPanel1.set( associatedPanel1 );
	}

	/**
	 * Retrieve the THe associated panel when this part is a profile which will be cut.
	 *
	 * @return THe associated panel when this part is a profile which will be cut.
	 */
	public String getAssociatedPanel2( final ExpressionContext expressionContext )
	{
		String result;

		if ( _associatedPanel2.isEvaluated() ) {
			result = _associatedPanel2.evaluate( expressionContext );
		}
		else {
			final boolean update = !_associatedPanel2.isExplicit() && ( ( ( expressionContext != null ) && ( expressionContext != this ) ) || _associatedPanel2.needUpdate() );
			result = update ? _associatedPanel2.setDerived( deriveAssociatedPanel2( expressionContext ) ) : _associatedPanel2.get();
		}

		return result;
	}

	/**
	 * Derive the THe associated panel when this part is a profile which will be cut.
	 *
	 * @return THe associated panel when this part is a profile which will be cut.
	 */
	public String deriveAssociatedPanel2( final ExpressionContext expressionContext )
	{
		return "";
	}

	/**
	 * Set the THe associated panel when this part is a profile which will be cut.
	 *
	 * @param associatedPanel2 THe associated panel when this part is a profile which will be cut.
	 */
	public void setAssociatedPanel2( final String associatedPanel2 )
	{
		_associatedPanel2.set( associatedPanel2 );
	}

	/**
	 * Retrieve the THe associated panel when this part is a profile which will be cut.
	 *
	 * @return THe associated panel when this part is a profile which will be cut.
	 */
	public String getAssociatedPanel3( final ExpressionContext expressionContext )
	{
		String result;

		if ( _associatedPanel3.isEvaluated() ) {
			result = _associatedPanel3.evaluate( expressionContext );
		}
		else {
			final boolean update = !_associatedPanel3.isExplicit() && ( ( ( expressionContext != null ) && ( expressionContext != this ) ) || _associatedPanel3.needUpdate() );
			result = update ? _associatedPanel3.setDerived( deriveAssociatedPanel3( expressionContext ) ) : _associatedPanel3.get();
		}

		return result;
	}

	/**
	 * Derive the THe associated panel when this part is a profile which will be cut.
	 *
	 * @return THe associated panel when this part is a profile which will be cut.
	 */
	public String deriveAssociatedPanel3( final ExpressionContext expressionContext )
	{
		return "";
	}

	/**
	 * Set the THe associated panel when this part is a profile which will be cut.
	 *
	 * @param associatedPanel3 THe associated panel when this part is a profile which will be cut.
	 */
	public void setAssociatedPanel3( final String associatedPanel3 )
	{
		_associatedPanel3.set( associatedPanel3 );
	}

	/**
	 * Retrieve the THe associated panel when this part is a profile which will be cut.
	 *
	 * @return THe associated panel when this part is a profile which will be cut.
	 */
	public String getAssociatedPanel4( final ExpressionContext expressionContext )
	{
		String result;

		if ( _associatedPanel4.isEvaluated() ) {
			result = _associatedPanel4.evaluate( expressionContext );
		}
		else {
			final boolean update = !_associatedPanel4.isExplicit() && ( ( ( expressionContext != null ) && ( expressionContext != this ) ) || _associatedPanel4.needUpdate() );
			result = update ? _associatedPanel4.setDerived( deriveAssociatedPanel4( expressionContext ) ) : _associatedPanel4.get();
		}

		return result;
	}

	/**
	 * Derive the THe associated panel when this part is a profile which will be cut.
	 *
	 * @return THe associated panel when this part is a profile which will be cut.
	 */
	public String deriveAssociatedPanel4( final ExpressionContext expressionContext )
	{
		return "";
	}

	/**
	 * Set the THe associated panel when this part is a profile which will be cut.
	 *
	 * @param associatedPanel4 THe associated panel when this part is a profile which will be cut.
	 */
	public void setAssociatedPanel4( final String associatedPanel4 )
	{
		_associatedPanel4.set( associatedPanel4 );
	}

	/**
	 * Retrieve the THe associated panel when this part is a profile which will be cut.
	 *
	 * @return THe associated panel when this part is a profile which will be cut.
	 */
	public String getAssociatedPanel5( final ExpressionContext expressionContext )
	{
		String result;

		if ( _associatedPanel5.isEvaluated() ) {
			result = _associatedPanel5.evaluate( expressionContext );
		}
		else {
			final boolean update = !_associatedPanel5.isExplicit() && ( ( ( expressionContext != null ) && ( expressionContext != this ) ) || _associatedPanel5.needUpdate() );
			result = update ? _associatedPanel5.setDerived( deriveAssociatedPanel5( expressionContext ) ) : _associatedPanel5.get();
		}

		return result;
	}

	/**
	 * Derive the THe associated panel when this part is a profile which will be cut.
	 *
	 * @return THe associated panel when this part is a profile which will be cut.
	 */
	public String deriveAssociatedPanel5( final ExpressionContext expressionContext )
	{
		return "";
	}

	/**
	 * Set the THe associated panel when this part is a profile which will be cut.
	 *
	 * @param associatedPanel5 THe associated panel when this part is a profile which will be cut.
	 */
	public void setAssociatedPanel5( final String associatedPanel5 )
	{
		_associatedPanel5.set( associatedPanel5 );
	}

	/**
	 * Retrieve the X location. NOTE: When the part is not in world coordinates (like profiles) the format is only used for the
	 * upper level parts while animating.
	 *
	 * @return X location. NOTE: When the part is not in world coordinates (like profiles) the format is only used for the
	 * upper level parts while animating.
	 */
	public double getX( final ExpressionContext expressionContext )
	{
		double result;

		if ( _x.isEvaluated() ) {
			// Evaluated numeric fields are converted to a double with doubleValue, whatever
			// numeric type the expression produced.
			result = _x.evaluate( expressionContext ).doubleValue();
		}
		else {
			final boolean update = !_x.isExplicit() && ( ( ( expressionContext != null ) && ( expressionContext != this ) ) || _x.needUpdate() );
			result = update ? _x.setDerived( deriveX( expressionContext ) ) : _x.get();
		}

		return result;
	}

	/**
	 * Derive the X location. NOTE: When the part is not in world coordinates (like profiles) the format is only used for the
	 * upper level parts while animating.
	 *
	 * @return X location. NOTE: When the part is not in world coordinates (like profiles) the format is only used for the
	 * upper level parts while animating.
	 */
	public double deriveX( final ExpressionContext expressionContext )
	{
		// The position defaults to 0.0 unless a subclass derives it from the context.
		return 0.0;
	}

	/**
	 * Set the X location. NOTE: When the part is not in world coordinates (like profiles) the format is only used for the
	 * upper level parts while animating.
	 *
	 * @param x X location. NOTE: When the part is not in world coordinates (like profiles) the format is only used for the
	 * upper level parts while animating.
	 */
	public void setX( final double x )
	{
		_x.set( x );
	}

	/**
	 * Retrieve the Y location. NOTE: When the part is not in world coordinates (like profiles) the format is only used for the
	 * upper level parts while animating.
	 *
	 * @return Y location. NOTE: When the part is not in world coordinates (like profiles) the format is only used for the
	 * upper level parts while animating.
	 */
	public double getY( final ExpressionContext expressionContext )
	{
		double result;

		if ( _y.isEvaluated() ) {
			result = _y.evaluate( expressionContext ).doubleValue();
		}
		else {
			final boolean update = !_y.isExplicit() && ( ( ( expressionContext != null ) && ( expressionContext != this ) ) || _y.needUpdate() );
			result = update ? _y.setDerived( deriveY( expressionContext ) ) : _y.get();
		}

		return result;
	}

	/**
	 * Derive the Y location. NOTE: When the part is not in world coordinates (like profiles) the format is only used for the
	 * upper level parts while animating.
	 *
	 * @return Y location. NOTE: When the part is not in world coordinates (like profiles) the format is only used for the
	 * upper level parts while animating.
	 */
	public double deriveY( final ExpressionContext expressionContext )
	{
		return 0.0;
	}

	/**
	 * Set the Y location. NOTE: When the part is not in world coordinates (like profiles) the format is only used for the
	 * upper level parts while animating.
	 *
	 * @param y Y location. NOTE: When the part is not in world coordinates (like profiles) the format is only used for the
	 * upper level parts while animating.
	 */
	public void setY( final double y )
	{
		_y.set( y );
	}

	/**
	 * Retrieve the Z location. NOTE: When the part is not in world coordinates (like profiles) the format is only used for the
	 * upper level parts while animating.
	 *
	 * @return Z location. NOTE: When the part is not in world coordinates (like profiles) the format is only used for the
	 * upper level parts while animating.
	 */
	public double getZ( final ExpressionContext expressionContext )
	{
		double result;

		if ( _z.isEvaluated() ) {
			result = _z.evaluate( expressionContext ).doubleValue();
		}
		else {
			final boolean update = !_z.isExplicit() && ( ( ( expressionContext != null ) && ( expressionContext != this ) ) || _z.needUpdate() );
			result = update ? _z.setDerived( deriveZ( expressionContext ) ) : _z.get();
		}

		return result;
	}

	/**
	 * Derive the Z location. NOTE: When the part is not in world coordinates (like profiles) the format is only used for the
	 * upper level parts while animating.
	 *
	 * @return Z location. NOTE: When the part is not in world coordinates (like profiles) the format is only used for the
	 * upper level parts while animating.
	 */
	public double deriveZ( final ExpressionContext expressionContext )
	{
		return 0.0;
	}

	/**
	 * Set the Z location. NOTE: When the part is not in world coordinates (like profiles) the format is only used for the
	 * upper level parts while animating.
	 *
	 * @param z Z location. NOTE: When the part is not in world coordinates (like profiles) the format is only used for the
	 * upper level parts while animating.
	 */
	public void setZ( final double z )
	{
		_z.set( z );
	}

	/**
	 * Retrieve the Rotation about X axis. NOTE: When the part is not in world coordinates (like profiles) the format is only used
	 * for the upper level parts while animating.
	 *
	 * @return Rotation about X axis. NOTE: When the part is not in world coordinates (like profiles) the format is only used
	 * for the upper level parts while animating.
	 */
	public double getRx( final ExpressionContext expressionContext )
	{
		double result;

		if ( _rx.isEvaluated() ) {
			result = _rx.evaluate( expressionContext ).doubleValue();
		}
		else {
			final boolean update = !_rx.isExplicit() && ( ( ( expressionContext != null ) && ( expressionContext != this ) ) || _rx.needUpdate() );
			result = update ? _rx.setDerived( deriveRx( expressionContext ) ) : _rx.get();
		}

		return result;
	}

	/**
	 * Derive the Rotation about X axis. NOTE: When the part is not in world coordinates (like profiles) the format is only used
	 * for the upper level parts while animating.
	 *
	 * @return Rotation about X axis. NOTE: When the part is not in world coordinates (like profiles) the format is only used
	 * for the upper level parts while animating.
	 */
	public double deriveRx( final ExpressionContext expressionContext )
	{
		return 0.0;
	}

	/**
	 * Set the Rotation about X axis. NOTE: When the part is not in world coordinates (like profiles) the format is only used
	 * for the upper level parts while animating.
	 *
	 * @param rx Rotation about X axis. NOTE: When the part is not in world coordinates (like profiles) the format is only used
	 * for the upper level parts while animating.
	 */
	public void setRx( final double rx )
	{
		_rx.set( rx );
	}

	/**
	 * Retrieve the Rotation about Y axis. NOTE: When the part is not in world coordinates (like profiles) the format is only used
	 * for the upper level parts while animating.
	 *
	 * @return Rotation about Y axis. NOTE: When the part is not in world coordinates (like profiles) the format is only used
	 * for the upper level parts while animating.
	 */
	public double getRy( final ExpressionContext expressionContext )
	{
		double result;

		if ( _ry.isEvaluated() ) {
			result = _ry.evaluate( expressionContext ).doubleValue();
		}
		else {
			final boolean update = !_ry.isExplicit() && ( ( ( expressionContext != null ) && ( expressionContext != this ) ) || _ry.needUpdate() );
			result = update ? _ry.setDerived( deriveRy( expressionContext ) ) : _ry.get();
		}

		return result;
	}

	/**
	 * Derive the Rotation about Y axis. NOTE: When the part is not in world coordinates (like profiles) the format is only used
	 * for the upper level parts while animating.
	 *
	 * @return Rotation about Y axis. NOTE: When the part is not in world coordinates (like profiles) the format is only used
	 * for the upper level parts while animating.
	 */
	public double deriveRy( final ExpressionContext expressionContext )
	{
		return 0.0;
	}

	/**
	 * Set the Rotation about Y axis. NOTE: When the part is not in world coordinates (like profiles) the format is only used
	 * for the upper level parts while animating.
	 *
	 * @param ry Rotation about Y axis. NOTE: When the part is not in world coordinates (like profiles) the format is only used
	 * for the upper level parts while animating.
	 */
	public void setRy( final double ry )
	{
		_ry.set( ry );
	}

	/**
	 * Retrieve the Rotation about Z axis. NOTE: When the part is not in world coordinates (like profiles) the format is only used
	 * for the upper level parts while animating.
	 *
	 * @return Rotation about Z axis. NOTE: When the part is not in world coordinates (like profiles) the format is only used
	 * for the upper level parts while animating.
	 */
	public double getRz( final ExpressionContext expressionContext )
	{
		double result;

		if ( _rz.isEvaluated() ) {
			result = _rz.evaluate( expressionContext ).doubleValue();
		}
		else {
			final boolean update = !_rz.isExplicit() && ( ( ( expressionContext != null ) && ( expressionContext != this ) ) || _rz.needUpdate() );
			result = update ? _rz.setDerived( deriveRz( expressionContext ) ) : _rz.get();
		}

		return result;
	}

	/**
	 * Derive the Rotation about Z axis. NOTE: When the part is not in world coordinates (like profiles) the format is only used
	 * for the upper level parts while animating.
	 *
	 * @return Rotation about Z axis. NOTE: When the part is not in world coordinates (like profiles) the format is only used
	 * for the upper level parts while animating.
	 */
	public double deriveRz( final ExpressionContext expressionContext )
	{
		return 0.0;
	}

	/**
	 * Set the Rotation about Z axis. NOTE: When the part is not in world coordinates (like profiles) the format is only used
	 * for the upper level parts while animating.
	 *
	 * @param rz Rotation about Z axis. NOTE: When the part is not in world coordinates (like profiles) the format is only used
	 * for the upper level parts while animating.
	 */
	public void setRz( final double rz )
	{
		_rz.set( rz );
	}

	/**
	 * Retrieve the Width of the part.
	 *
	 * @return Width of the part.
	 */
	public double getDx( final ExpressionContext expressionContext )
	{
		double result;

		if ( _dx.isEvaluated() ) {
			result = _dx.evaluate( expressionContext ).doubleValue();
		}
		else {
			final boolean update = !_dx.isExplicit() && ( ( ( expressionContext != null ) && ( expressionContext != this ) ) || _dx.needUpdate() );
			result = update ? _dx.setDerived( deriveDx( expressionContext ) ) : _dx.get();
		}

		return result;
	}

	/**
	 * Derive the Width of the part.
	 *
	 * @return Width of the part.
	 */
	public double deriveDx( final ExpressionContext expressionContext )
	{
		// The size defaults to 0.0, so a part with no override and no explicit value has no width.
		return 0.0;
	}

	/**
	 * Set the Width of the part.
	 *
	 * @param dx Width of the part.
	 */
	public void setDx( final double dx )
	{
		_dx.set( dx );
	}

	/**
	 * Retrieve the Height of the part.
	 *
	 * @return Height of the part.
	 */
	public double getDy( final ExpressionContext expressionContext )
	{
		double result;

		if ( _dy.isEvaluated() ) {
			result = _dy.evaluate( expressionContext ).doubleValue();
		}
		else {
			final boolean update = !_dy.isExplicit() && ( ( ( expressionContext != null ) && ( expressionContext != this ) ) || _dy.needUpdate() );
			result = update ? _dy.setDerived( deriveDy( expressionContext ) ) : _dy.get();
		}

		return result;
	}

	/**
	 * Derive the Height of the part.
	 *
	 * @return Height of the part.
	 */
	public double deriveDy( final ExpressionContext expressionContext )
	{
		return 0.0;
	}

	/**
	 * Set the Height of the part.
	 *
	 * @param dy Height of the part.
	 */
	public void setDy( final double dy )
	{
		_dy.set( dy );
	}

	/**
	 * Retrieve the Depth of the part.
	 *
	 * @return Depth of the part.
	 */
	public double getDz( final ExpressionContext expressionContext )
	{
		double result;

		if ( _dz.isEvaluated() ) {
			result = _dz.evaluate( expressionContext ).doubleValue();
		}
		else {
			final boolean update = !_dz.isExplicit() && ( ( ( expressionContext != null ) && ( expressionContext != this ) ) || _dz.needUpdate() );
			result = update ? _dz.setDerived( deriveDz( expressionContext ) ) : _dz.get();
		}

		return result;
	}

	/**
	 * Derive the Depth of the part.
	 *
	 * @return Depth of the part.
	 */
	public double deriveDz( final ExpressionContext expressionContext )
	{
		return 0.0;
	}

	/**
	 * Set the Depth of the part.
	 *
	 * @param dz Depth of the part.
	 */
	public void setDz( final double dz )
	{
		_dz.set( dz );
	}

	/**
	 * Retrieve the The displayed width of the part (which depends on it's rotation).
	 *
	 * @return The displayed width of the part (which depends on it's rotation).
	 */
	public double getVisualDx( final ExpressionContext expressionContext )
	{
		double result;

		if ( _visualDx.isEvaluated() ) {
			result = _visualDx.evaluate( expressionContext ).doubleValue();
		}
		else {
			final boolean update = !_visualDx.isExplicit() && ( ( ( expressionContext != null ) && ( expressionContext != this ) ) || _visualDx.needUpdate() );
			result = update ? _visualDx.setDerived( deriveVisualDx( expressionContext ) ) : _visualDx.get();
		}

		return result;
	}

	/**
	 * Derive the The displayed width of the part (which depends on it's rotation).
	 *
	 * @return The displayed width of the part (which depends on it's rotation).
	 */
	public double deriveVisualDx( final ExpressionContext expressionContext )
	{
		return 0.0;
	}

	/**
	 * Set the The displayed width of the part (which depends on it's rotation).
	 *
	 * @param visualDx The displayed width of the part (which depends on it's rotation).
	 */
	public void setVisualDx( final double visualDx )
	{
		_visualDx.set( visualDx );
	}

	/**
	 * Retrieve the The displayed height of the part (which depends on it's rotation).
	 *
	 * @return The displayed height of the part (which depends on it's rotation).
	 */
	public double getVisualDy( final ExpressionContext expressionContext )
	{
		double result;

		if ( _visualDy.isEvaluated() ) {
			result = _visualDy.evaluate( expressionContext ).doubleValue();
		}
		else {
			final boolean update = !_visualDy.isExplicit() && ( ( ( expressionContext != null ) && ( expressionContext != this ) ) || _visualDy.needUpdate() );
			result = update ? _visualDy.setDerived( deriveVisualDy( expressionContext ) ) : _visualDy.get();
		}

		return result;
	}

	/**
	 * Derive the The displayed height of the part (which depends on it's rotation).
	 *
	 * @return The displayed height of the part (which depends on it's rotation).
	 */
	public double deriveVisualDy( final ExpressionContext expressionContext )
	{
		return 0.0;
	}

	/**
	 * Set the The displayed height of the part (which depends on it's rotation).
	 *
	 * @param visualDy The displayed height of the part (which depends on it's rotation).
	 */
	public void setVisualDy( final double visualDy )
	{
		_visualDy.set( visualDy );
	}

	/**
	 * Retrieve the The displayed depth of the part (which depends on it's rotation).
	 *
	 * @return The displayed depth of the part (which depends on it's rotation).
	 */
	public double getVisualDz( final ExpressionContext expressionContext )
	{
		double result;

		if ( _visualDz.isEvaluated() ) {
			result = _visualDz.evaluate( expressionContext ).doubleValue();
		}
		else {
			final boolean update = !_visualDz.isExplicit() && ( ( ( expressionContext != null ) && ( expressionContext != this ) ) || _visualDz.needUpdate() );
			result = update ? _visualDz.setDerived( deriveVisualDz( expressionContext ) ) : _visualDz.get();
		}

		return result;
	}

	/**
	 * Derive the The displayed depth of the part (which depends on it's rotation).
	 *
	 * @return The displayed depth of the part (which depends on it's rotation).
	 */
	public double deriveVisualDz( final ExpressionContext expressionContext )
	{
		return 0.0;
	}

	/**
	 * Set the The displayed depth of the part (which depends on it's rotation).
	 *
	 * @param visualDz The displayed depth of the part (which depends on it's rotation).
	 */
	public void setVisualDz( final double visualDz )
	{
		_visualDz.set( visualDz );
	}

	/**
	 * Retrieve the Visual axis rotation about X axis.
	 *
	 * @return Visual axis rotation about X axis.
	 */
	public double getVisualRx( final ExpressionContext expressionContext )
	{
		double result;

		if ( _visualRx.isEvaluated() ) {
			result = _visualRx.evaluate( expressionContext ).doubleValue();
		}
		else {
			final boolean update = !_visualRx.isExplicit() && ( ( ( expressionContext != null ) && ( expressionContext != this ) ) || _visualRx.needUpdate() );
			result = update ? _visualRx.setDerived( deriveVisualRx( expressionContext ) ) : _visualRx.get();
		}

		return result;
	}

	/**
	 * Derive the Visual axis rotation about X axis.
	 *
	 * @return Visual axis rotation about X axis.
	 */
	public double deriveVisualRx( final ExpressionContext expressionContext )
	{
		return 0.0;
	}

	/**
	 * Set the Visual axis rotation about X axis.
	 *
	 * @param visualRx Visual axis rotation about X axis.
	 */
	public void setVisualRx( final double visualRx )
	{
		_visualRx.set( visualRx );
	}

	/**
	 * Retrieve the Visual axis rotation about Y axis.
	 *
	 * @return Visual axis rotation about Y axis.
	 */
	public double getVisualRy( final ExpressionContext expressionContext )
	{
		double result;

		if ( _visualRy.isEvaluated() ) {
			result = _visualRy.evaluate( expressionContext ).doubleValue();
		}
		else {
			final boolean update = !_visualRy.isExplicit() && ( ( ( expressionContext != null ) && ( expressionContext != this ) ) || _visualRy.needUpdate() );
			result = update ? _visualRy.setDerived( deriveVisualRy( expressionContext ) ) : _visualRy.get();
		}

		return result;
	}

	/**
	 * Derive the Visual axis rotation about Y axis.
	 *
	 * @return Visual axis rotation about Y axis.
	 */
	public double deriveVisualRy( final ExpressionContext expressionContext )
	{
		return 0.0;
	}

	/**
	 * Set the Visual axis rotation about Y axis.
	 *
	 * @param visualRy Visual axis rotation about Y axis.
	 */
	public void setVisualRy( final double visualRy )
	{
		_visualRy.set( visualRy );
	}

	/**
	 * Retrieve the Visual axis rotation about Z axis.
	 *
	 * @return Visual axis rotation about Z axis.
	 */
	public double getVisualRz( final ExpressionContext expressionContext )
	{
		double result;

		if ( _visualRz.isEvaluated() ) {
			result = _visualRz.evaluate( expressionContext ).doubleValue();
		}
		else {
			final boolean update = !_visualRz.isExplicit() && ( ( ( expressionContext != null ) && ( expressionContext != this ) ) || _visualRz.needUpdate() );
			result = update ? _visualRz.setDerived( deriveVisualRz( expressionContext ) ) : _visualRz.get();
		}

		return result;
	}

	/**
	 * Derive the Visual axis rotation about Z axis.
	 *
	 * @return Visual axis rotation about Z axis.
	 */
	public double deriveVisualRz( final ExpressionContext expressionContext )
	{
		return 0.0;
	}

	/**
	 * Set the Visual axis rotation about Z axis.
	 *
	 * @param visualRz Visual axis rotation about Z axis.
	 */
	public void setVisualRz( final double visualRz )
	{
		_visualRz.set( visualRz );
	}

	/**
	 * Retrieve the Angle for one cut angle when this part is a profile. Depending on the application will this value represent a
	 * angle which improves locking (like 45 degrees) or straight (90 degrees).
	 *
	 * @return Angle for one cut angle when this part is a profile. Depending on the application will this value represent a
	 * angle which improves locking (like 45 degrees) or straight (90 degrees).
	 */
	public double getCutAngle1( final ExpressionContext expressionContext )
	{
		double result;

		if ( _cutAngle1.isEvaluated() ) {
			result = _cutAngle1.evaluate( expressionContext ).doubleValue();
		}
		else {
			final boolean update = !_cutAngle1.isExplicit() && ( ( ( expressionContext != null ) && ( expressionContext != this ) ) || _cutAngle1.needUpdate() );
			result = update ? _cutAngle1.setDerived( deriveCutAngle1( expressionContext ) ) : _cutAngle1.get();
		}

		return result;
	}

	/**
	 * Derive the Angle for one cut angle when this part is a profile. Depending on the application will this value represent a
	 * angle which improves locking (like 45 degrees) or straight (90 degrees).
	 *
	 * @return Angle for one cut angle when this part is a profile. Depending on the application will this value represent a
	 * angle which improves locking (like 45 degrees) or straight (90 degrees).
	 */
	public double deriveCutAngle1( final ExpressionContext expressionContext )
	{
		return 0.0;
	}

	/**
	 * Set the Angle for one cut angle when this part is a profile. Depending on the application will this value represent a
	 * angle which improves locking (like 45 degrees) or straight (90 degrees).
	 *
	 * @param cutAngle1 Angle for one cut angle when this part is a profile. Depending on the application will this value represent a
	 * angle which improves locking (like 45 degrees) or straight (90 degrees).
	 */
	public void setCutAngle1( final double cutAngle1 )
	{
		_cutAngle1.set( cutAngle1 );
	}

	/**
	 * Retrieve the Split measure of the part. This is the position where the part will be cut.
	 *
	 * @return Split measure of the part. This is the position where the part will be cut.
	 */
	public double getSplitMeasure( final ExpressionContext expressionContext )
	{
		double result;

		if ( _splitMeasure.isEvaluated() ) {
			result = _splitMeasure.evaluate( expressionContext ).doubleValue();
		}
		else {
			final boolean update = !_splitMeasure.isExplicit() && ( ( ( expressionContext != null ) && ( expressionContext != this ) ) || _splitMeasure.needUpdate() );
			result = update ? _splitMeasure.setDerived( deriveSplitMeasure( expressionContext ) ) : _splitMeasure.get();
		}

		return result;
	}

	/**
	 * Derive the Split measure of the part. This is the position where the part will be cut.
	 *
	 * @return Split measure of the part. This is the position where the part will be cut.
	 */
	public double deriveSplitMeasure( final ExpressionContext expressionContext )
	{
		return 0.0;
	}

	/**
	 * Set the Split measure of the part. This is the position where the part will be cut.
	 *
	 * @param splitMeasure Split measure of the part. This is the position where the part will be cut.
	 */
	public void setSplitMeasure( final double splitMeasure )
	{
		_splitMeasure.set( splitMeasure );
	}

	/**
	 * Retrieve the Axis rotation angle from horizontal to vertical for the first cut angle.
	 *
	 * @return Axis rotation angle from horizontal to vertical for the first cut angle.
	 */
	public double getCutAxisAngle1( final ExpressionContext expressionContext )
	{
		double result;

		if ( _cutAxisAngle1.isEvaluated() ) {
			result = _cutAxisAngle1.evaluate( expressionContext ).doubleValue();
		}
		else {
			final boolean update = !_cutAxisAngle1.isExplicit() && ( ( ( expressionContext != null ) && ( expressionContext != this ) ) || _cutAxisAngle1.needUpdate() );
			result = update ? _cutAxisAngle1.setDerived( deriveCutAxisAngle1( expressionContext ) ) : _cutAxisAngle1.get();
		}

		return result;
	}

	/**
	 * Derive the Axis rotation angle from horizontal to vertical for the first cut angle.
	 *
	 * @return Axis rotation angle from horizontal to vertical for the first cut angle.
	 */
	public double deriveCutAxisAngle1( final ExpressionContext expressionContext )
	{
		return 0.0;
	}

	/**
	 * Set the Axis rotation angle from horizontal to vertical for the first cut angle.
	 *
	 * @param cutAxisAngle1 Axis rotation angle from horizontal to vertical for the first cut angle.
	 */
	public void setCutAxisAngle1( final double cutAxisAngle1 )
	{
		_cutAxisAngle1.set( cutAxisAngle1 );
	}

	/**
	 * Retrieve the Profiles do have two types of locking. Especially when the product get's some angle for application. This second
	 * rotation axis and angle should take care of this.
	 *
	 * @return Profiles do have two types of locking. Especially when the product get's some angle for application. This second
	 * rotation axis and angle should take care of this.
	 */
	public double getCutAngle2( final ExpressionContext expressionContext )
	{
		double result;

		if ( _cutAngle2.isEvaluated() ) {
			result = _cutAngle2.evaluate( expressionContext ).doubleValue();
		}
		else {
			final boolean update = !_cutAngle2.isExplicit() && ( ( ( expressionContext != null ) && ( expressionContext != this ) ) || _cutAngle2.needUpdate() );
			result = update ? _cutAngle2.setDerived( deriveCutAngle2( expressionContext ) ) : _cutAngle2.get();
		}

		return result;
	}

	/**
	 * Derive the Profiles do have two types of locking. Especially when the product get's some angle for application. This second
	 * rotation axis and angle should take care of this.
	 *
	 * @return Profiles do have two types of locking. Especially when the product get's some angle for application. This second
	 * rotation axis and angle should take care of this.
	 */
	public double deriveCutAngle2( final ExpressionContext expressionContext )
	{
		return 0.0;
	}

	/**
	 * Set the Profiles do have two types of locking. Especially when the product get's some angle for application. This second
	 * rotation axis and angle should take care of this.
	 *
	 * @param cutAngle2 Profiles do have two types of locking. Especially when the product get's some angle for application. This second
	 * rotation axis and angle should take care of this.
	 */
	public void setCutAngle2( final double cutAngle2 )
	{
		_cutAngle2.set( cutAngle2 );
	}

	/**
	 * Retrieve the Profiles do have two types of locking. Especially when the product get's some angle for application. This second
	 * rotation axis and angle should take care of this.
	 *
	 * @return Profiles do have two types of locking. Especially when the product get's some angle for application. This second
	 * rotation axis and angle should take care of this.
	 */
	public double getCutAxisAngle2( final ExpressionContext expressionContext )
	{
		double result;

		if ( _cutAxisAngle2.isEvaluated() ) {
			result = _cutAxisAngle2.evaluate( expressionContext ).doubleValue();
		}
		else {
			final boolean update = !_cutAxisAngle2.isExplicit() && ( ( ( expressionContext != null ) && ( expressionContext != this ) ) || _cutAxisAngle2.needUpdate() );
			result = update ? _cutAxisAngle2.setDerived( deriveCutAxisAngle2( expressionContext ) ) : _cutAxisAngle2.get();
		}

		return result;
	}

	/**
	 * Derive the Profiles do have two types of locking. Especially when the product get's some angle for application. This second
	 * rotation axis and angle should take care of this.
	 *
	 * @return Profiles do have two types of locking. Especially when the product get's some angle for application. This second
	 * rotation axis and angle should take care of this.
	 */
	public double deriveCutAxisAngle2( final ExpressionContext expressionContext )
	{
		return 0.0;
	}

	/**
	 * Set the Profiles do have two types of locking. Especially when the product get's some angle for application. This second
	 * rotation axis and angle should take care of this.
	 *
	 * @param cutAxisAngle2 Profiles do have two types of locking. Especially when the product get's some angle for application. This second
	 * rotation axis and angle should take care of this.
	 */
	public void setCutAxisAngle2( final double cutAxisAngle2 )
	{
		_cutAxisAngle2.set( cutAxisAngle2 );
	}

	/**
	 * Retrieve the Number of times an article code is duplicated for this part in its snippet. Note that height, width, x and y
	 * expressions are based only on the size of one element.
	 *
	 * @return Number of times an article code is duplicated for this part in its snippet. Note that height, width, x and y
	 * expressions are based only on the size of one element.
	 */
	public int getQuantity( final ExpressionContext expressionContext )
	{
		int result;

		if ( _quantity.isEvaluated() ) {
			// An evaluated quantity is truncated to an int through intValue, so an expression
			// giving 2.7 yields 2.
			result = _quantity.evaluate( expressionContext ).intValue();
		}
		else {
			final boolean update = !_quantity.isExplicit() && ( ( ( expressionContext != null ) && ( expressionContext != this ) ) || _quantity.needUpdate() );
			// With a foreign context the default of 1 is derived again, unless the quantity was
			// set explicitly.
			result = update ? _quantity.setDerived( deriveQuantity( expressionContext ) ) : _quantity.get();
		}

		return result;
	}

	/**
	 * Derive the Number of times an article code is duplicated for this part in its snippet. Note that height, width, x and y
	 * expressions are based only on the size of one element.
	 *
	 * @return Number of times an article code is duplicated for this part in its snippet. Note that height, width, x and y
	 * expressions are based only on the size of one element.
	 */
	public int deriveQuantity( final ExpressionContext expressionContext )
	{
		// The default quantity is 1, so a part counts once unless an override or an explicit value
		// says otherwise.
		return 1;
	}

	/**
	 * Set the Number of times an article code is duplicated for this part in its snippet. Note that height, width, x and y
	 * expressions are based only on the size of one element.
	 *
	 * @param quantity Number of times an article code is duplicated for this part in its snippet. Note that height, width, x and y
	 * expressions are based only on the size of one element.
	 */
	public void setQuantity( final int quantity )
	{
		// No range is checked here, so zero or negative quantities are stored as given.
		_quantity.set( quantity );
	}

	/**
	 * Retrieve the This value is either the measure of a profile (when multiplied, but not cut into parts) or the area of a panel
	 * (when, for example, it is made from stainless steel).
	 *
	 * @return This value is either the measure of a profile (when multiplied, but not cut into parts) or the area of a panel
	 * (when, for example, it is made from stainless steel).
	 */
	public double getMeasure( final PartUsage expressionContext )
	{
		// The context here is typed as PartUsage, not ExpressionContext, so deriveMeasure
		// overrides receive the usage the measure is asked for.
		double result;

		if ( _measure.isEvaluated() ) {
			result = _measure.evaluate( expressionContext ).doubleValue();
		}
		else {
			// Unlike the other getters, this one re-derives for every non-null context. It does
			// not compare the context with this object, because the parameter is a PartUsage
			// rather than a general ExpressionContext. A null context re-derives only when the
			// field reports that it needs an update.
			final boolean update = !_measure.isExplicit() && ( ( expressionContext != null ) || _measure.needUpdate() );
			// A null context with no pending update returns the cached measure.
			result = update ? _measure.setDerived( deriveMeasure( expressionContext ) ) : _measure.get();
		}

		return result;
	}

	/**
	 * Derive the This value is either the measure of a profile (when multiplied, but not cut into parts) or the area of a panel
	 * (when, for example, it is made from stainless steel).
	 *
	 * @return This value is either the measure of a profile (when multiplied, but not cut into parts) or the area of a panel
	 * (when, for example, it is made from stainless steel).
	 */
	public double deriveMeasure( final PartUsage expressionContext )
	{
		return 0.0;
	}

	/**
	 * Set the This value is either the measure of a profile (when multiplied, but not cut into parts) or the area of a panel
	 * (when, for example, it is made from stainless steel).
	 *
	 * @param measure This value is either the measure of a profile (when multiplied, but not cut into parts) or the area of a panel
	 * (when, for example, it is made from stainless steel).
	 */
	public void setMeasure( final double measure )
	{
		// The measure is stored without checking, and getMeasure returns it only while the field
		// is not evaluated.
		_measure.set( measure );
	}

	/**
	 * Retrieve the When the product is a hardware or profile part will this value be used to alter the handling time or cycle time
	 * of the packet and palletizer.
	 *
	 * @return When the product is a hardware or profile part will this value be used to alter the handling time or cycle time
	 * of the packet and palletizer.
	 */
	public ProductApplication.Handling getHandling( final ExpressionContext expressionContext )
	{
		ProductApplication.Handling result;

		if ( _handling.isEvaluated() ) {
			result = _handling.evaluate( expressionContext );
		}
		else {
			final boolean update = !_handling.isExplicit() && ( ( ( expressionContext != null ) && ( expressionContext != this ) ) || _handling.needUpdate() );
			result = update ? _handling.setDerived( deriveHandling( expressionContext ) ) : _handling.get();
		}

		return result;
	}

	/**
	 * Derive the When the product is a hardware or profile part will this value be used to alter the handling time or cycle time
	 * of the packet and palletizer.
	 *
	 * @return When the product is a hardware or profile part will this value be used to alter the handling time or cycle time
	 * of the packet and palletizer.
	 */
	public ProductApplication.Handling deriveHandling( final ExpressionContext expressionContext )
	{
		// DEFAULT handling is used unless a subclass derives another value.
		return ProductApplication.Handling.DEFAULT;
	}

	/**
	 * Set the When the product is a hardware or profile part will this value be used to alter the handling time or cycle time
	 * of the packet and palletizer.
	 *
	 * @param handling When the product is a hardware or profile part will this value be used to alter the handling time or cycle time
	 * of the packet and palletizer.
	 */
	public void setHandling( final ProductApplication.Handling handling )
	{
		_handling.set( handling );
	}

	/**
	 * Retrieve the The purchase method of the part.
	 *
	 * @return The purchase method of the part.
	 */
	public ConnectionSystem.PurchaseMethod getPurchaseMethod( final ExpressionContext expressionContext )
	{
		ConnectionSystem.PurchaseMethod result;

		if ( _purchaseMethod.isEvaluated() ) {
			result = _purchaseMethod.evaluate( expressionContext );
		}
		else {
			final boolean update = !_purchaseMethod.isExplicit() && ( ( ( expressionContext != null ) && ( expressionContext != this ) ) || _purchaseMethod.needUpdate() );
			result = update ? _purchaseMethod.setDerived( derivePurchaseMethod( expressionContext ) ) : _purchaseMethod.get();
		}

		return result;
	}

	/**
	 * Derive the The purchase method of the part.
	 *
	 * @return The purchase method of the part.
	 */
	public ConnectionSystem.PurchaseMethod derivePurchaseMethod( final ExpressionContext expressionContext )
	{
		// Parts are bought as PARTS by default.
		return ConnectionSystem.PurchaseMethod.PARTS;
	}

	/**
	 * Set the The purchase method of the part.
	 *
	 * @param purchaseMethod The purchase method of the part.
	 */
	public void setPurchaseMethod( final ConnectionSystem.PurchaseMethod purchaseMethod )
	{
		_purchaseMethod.set( purchaseMethod );
	}

	/**
	 * Retrieve the If the article price for this part needs to be added/subtracted as defined in the article catalog.
	 *
	 * @return If the article price for this part needs to be added/subtracted as defined in the article catalog.
	 */
	public boolean isAddArticlePrice( final ExpressionContext expressionContext )
	{
		boolean result;

		if ( _addArticlePrice.isEvaluated() ) {
			result = _addArticlePrice.evaluate( expressionContext );
		}
		else {
			final boolean update = !_addArticlePrice.isExplicit() && ( ( ( expressionContext != null ) && ( expressionContext != this ) ) || _addArticlePrice.needUpdate() );
			result = update ? _addArticlePrice.setDerived( deriveAddArticlePrice( expressionContext ) ) : _addArticlePrice.get();
		}

		return result;
	}

	/**
	 * Derive the If the article price for this part needs to be added/subtracted as defined in the article catalog.
	 *
	 * @return If the article price for this part needs to be added/subtracted as defined in the article catalog.
	 */
	public boolean deriveAddArticlePrice( final ExpressionContext expressionContext )
	{
		// By default the article price is included.
		return true;
	}

	/**
	 * Set the If the article price for this part needs to be added/subtracted as defined in the article catalog.
	 *
	 * @param addArticlePrice If the article price for this part needs to be added/subtracted as defined in the article catalog.
	 */
	public void setAddArticlePrice( final boolean addArticlePrice )
	{
		_addArticlePrice.set( addArticlePrice );
	}

	/**
	 * Retrieve the Operations for building this part.
	 *
	 * @return Operations for building this part.
	 */
	public AugmentedList<Operation> getOperations()
	{
		// The operations are rebuilt only when the aggregation needs an update. deriveOperations
		// fills the aggregation in place, and updateDone then clears the pending state and returns
		// the list.
		if ( _operations.needUpdate() ) {
			deriveOperations();
			return _operations.updateDone();
		}

		// When no update is pending, the existing aggregation is returned as it is, without being
		// rebuilt.
		return _operations;
	}

	/**
	 * Derive the Operations for building this part.
	 */
	public void deriveOperations()
	{
		/* Implement this method as needed. */
	}

	/**
	 * Retrieve the The level that defines the product that uses this part.
	 *
	 * @return The level that defines the product that uses this part.
	 */
	public int getParentProductLevel( final ExpressionContext expressionContext )
	{
		int result;

		if ( _parentProductLevel.isEvaluated() ) {
			// An evaluated level is truncated to an int through intValue, in the same way as the
			// quantity.
			result = _parentProductLevel.evaluate( expressionContext ).intValue();
		}
		else {
			final boolean update = !_parentProductLevel.isExplicit() && ( ( ( expressionContext != null ) && ( expressionContext != this ) ) || _parentProductLevel.needUpdate() );
			result = update ? _parentProductLevel.setDerived( deriveParentProductLevel( expressionContext ) ) : _parentProductLevel.get();
		}

		return result;
	}

	/**
	 * Derive the The level that defines the product that uses this part.
	 *
	 * @return The level that defines the product that uses this part.
	 */
	public int deriveParentProductLevel( final ExpressionContext expressionContext )
	{
		// Level 0 is the default parent product level.
		return 0;
	}

	/**
	 * Set the The level that defines the product that uses this part.
	 *
	 * @param parentProductLevel The level that defines the product that uses this part.
	 */
	public void setParentProductLevel( final int parentProductLevel )
	{
		_parentProductLevel.set( parentProductLevel );
	}

	/**
	 * This follows the same rule as the other getters: evaluated, then explicit, then re-derived
	 * for a foreign context or a pending update, then cached.
	 */
	public boolean isCollide( final ExpressionContext expressionContext )
	{
		boolean result;

		if ( _collide.isEvaluated() ) {
			result = _collide.evaluate( expressionContext );
		}
		else {
			final boolean update = !_collide.isExplicit() && ( ( ( expressionContext != null ) && ( expressionContext != this ) ) || _collide.needUpdate() );
			result = update ? _collide.setDerived( deriveCollide( expressionContext ) ) : _collide.get();
		}

		return result;
	}

	public boolean deriveCollide( final ExpressionContext expressionContext )
	{
		// By default a part does not take part in collisions.
		return false;
	}

	public void setCollide( final boolean collide )
	{
		_collide.set( collide );
	}

	/**
	 * This follows the same resolution rule as isCollide.
	 */
	public boolean isApplyConnectBounds( final ExpressionContext expressionContext )
	{
		boolean result;

		if ( _applyConnectBounds.isEvaluated() ) {
			result = _applyConnectBounds.evaluate( expressionContext );
		}
		else {
			final boolean update = !_applyConnectBounds.isExplicit() && ( ( ( expressionContext != null ) && ( expressionContext != this ) ) || _applyConnectBounds.needUpdate() );
			result = update ? _applyConnectBounds.setDerived( deriveApplyConnectBounds( expressionContext ) ) : _applyConnectBounds.get();
		}

		return result;
	}

	public boolean deriveApplyConnectBounds( final ExpressionContext expressionContext )
	{
		// By default connect bounds are not applied to a part.
		return false;
	}

	public void setApplyConnectBounds( final boolean applyConnectBounds )
	{
		_applyConnectBounds.set( applyConnectBounds );
	}

	protected void init( final nobody parent )
	{
		// Only the superclass initialisation runs, and this is the hook called from the
		// two-argument constructor.
		super.init( parent );
	}

	@Override
	public Object getFieldValue( final String fieldName )
	throws NoSuchFieldException
	{
		// Every field of this class is read here with a null context. This means derived values
		// are recomputed only when their field needs an update, and cached values are returned
		// otherwise.
		final Object result;
		switch ( fieldName ) {
			case TYPE:
				// getType takes no context, so the type is resolved in the same way whatever the
				// caller's context.
				result = getType();
				break;

			case CONDITION:
				// Booleans returned here are boxed to Boolean.
				result = isCondition( null );
				break;

			case ARTICLE:
				result = getArticle( null );
				break;

			case ASSOCIATED_PANEL0:
				result = getAssociatedPanel0( null );
				break;

			case ASSOCIATED_PANEL1:
				result = getAssociatedPanel1( null );
				break;

			case ASSOCIATED_PANEL2:
				result = getAssociatedPanel2( null );
				break;

			case ASSOCIATED_PANEL3:
				result = getAssociatedPanel3( null );
				break;

			case ASSOCIATED_PANEL4:
				result = getAssociatedPanel4( null );
				break;

			case ASSOCIATED_PANEL5:
				result = getAssociatedPanel5( null );
				break;

			case X:
				// Doubles returned here are boxed to Double.
				result = getX( null );
				break;

			case Y:
				result = getY( null );
				break;

			case Z:
				result = getZ( null );
				break;

			case RX:
				result = getRx( null );
				break;

			case RY:
				result = getRy( null );
				break;

			case RZ:
				result = getRz( null );
				break;

			case DX:
				result = getDx( null );
				break;

			case DY:
				result = getDy( null );
				break;

			case DZ:
				result = getDz( null );
				break;

			case VISUAL_DX:
				result = getVisualDx( null );
				break;

			case VISUAL_DY:
				result = getVisualDy( null );
				break;

			case VISUAL_DZ:
				result = getVisualDz( null );
				break;

			case VISUAL_RX:
				result = getVisualRx( null );
				break;

			case VISUAL_RY:
				result = getVisualRy( null );
				break;

			case VISUAL_RZ:
				result = getVisualRz( null );
				break;

			case CUT_ANGLE1:
				result = getCutAngle1( null );
				break;

			case SPLIT_MEASURE:
				result = getSplitMeasure( null );
				break;

			case CUT_AXIS_ANGLE1:
				result = getCutAxisAngle1( null );
				break;

			case CUT_ANGLE2:
				result = getCutAngle2( null );
				break;

			case CUT_AXIS_ANGLE2:
				result = getCutAxisAngle2( null );
				break;

			case QUANTITY:
				// The quantity is boxed into an Integer for the generic result.
				result = getQuantity( null );
				break;

			case MEASURE:
				// getMeasure is called with a null PartUsage, so the cached measure is used unless
				// an update is pending.
				result = getMeasure( null );
				break;

			case HANDLING:
				result = getHandling( null );
				break;

			case PURCHASE_METHOD:
				result = getPurchaseMethod( null );
				break;

			case ADD_ARTICLE_PRICE:
				result = isAddArticlePrice( null );
				break;

			// The operations have no context parameter and are returned as the aggregation list
			// itself rather than as a copied value.
			case OPERATIONS:
				result = getOperations();
				break;

			case PARENT_PRODUCT_LEVEL:
				result = getParentProductLevel( null );
				break;

			case COLLIDE:
				result = isCollide( null );
				break;

			case APPLY_CONNECT_BOUNDS:
				result = isApplyConnectBounds( null );
				break;

			default:
				// Names not declared in this class are passed to the superclass. Unknown names end
				// in its NoSuchFieldException.
				result = super.getFieldValue( fieldName );
				break;
		}

		return result;
	}

	@Override
	protected < T extends RomObject > void getReferencedObjects( final Collection< ? super T > result, final Collection< RomObject > visited, final Class< ? extends T > filter )
	{
		// Referenced objects of the superclass are gathered first. The same visited collection is
		// then shared with the operations walk.
		super.getReferencedObjects( result, visited, filter );

		// The operations are fetched through getOperations, so they are derived first if an update
		// is pending before their references are collected.
		getReferencedObjects( result, visited, filter, getOperations() );
	}

	@SuppressWarnings ( { "MethodDoesntCallSuperMethod", "ImplicitNullDereference", "ConstantConditions" } )
	@Override
	public nobody getParent()
	{
		//noinspection ReturnOfNull
		return null;
	}

	@Override
	public void setParent( RomObject parent )
	{
		// The superclass is always updated first. Any non-null parent then ends in an
		// AssertionError, so only null may be passed here.
		super.setParent( parent );

		if ( parent != null ) {
			// The message is what a caller sees when it tries to nest this definition under a
			// parent.
			throw new AssertionError( "can't have parent" );
		}
	}
}
