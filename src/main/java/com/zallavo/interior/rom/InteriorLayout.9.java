package com.zallavo.interior.rom;
import com.zallavo.product.rom.CompositeMaterial;
import com.zallavo.product.rom.Material;
import com.zallavo.product.rom.MaterialRequirement;
import com.zallavo.product.rom.Option;
import com.zallavo.product.rom.PanelComposite;
import com.zallavo.product.rom.PanelCompositePart;
import com.zallavo.product.rom.PartUsage;
import com.zallavo.product.rom.Product;
import com.zallavo.product.rom.ValidationFailure;
import com.zallavo.product.rom.ValidationRule;
import com.zallavo.product.rom.Visitor;
import com.rentario.oss.AugmentedArrayList;
import com.rentario.oss.AugmentedList;
import com.rentario.propertyeditors.expression.BinaryExpression;
import com.rentario.propertyeditors.expression.ConstantExpression;
import com.rentario.propertyeditors.expression.FieldAccess;
import com.rentario.propertyeditors.expression.MethodCall;
import com.rentario.propertyeditors.expression.ParamExpression;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.IntValue;
import com.rentario.rom.RomException;
import com.rentario.rom.StringValue;

public class InteriorLayout extends Product
{
		public final BooleanValue _dampers = new BooleanValue(this, false, FieldValue.Protection.EDITABLE, "dampers");
		public final StringValue _doorSystemName = new StringValue(this, false, FieldValue.Protection.EDITABLE, "doorSystemName");

		public final StringValue _doorSystemVariantName = new StringValue(this, false, FieldValue.Protection.EDITABLE, "doorSystemVariantName");

		public final IntValue _slidingDoorTrackCount = new IntValue(this, false, FieldValue.Protection.EDITABLE, "slidingDoorTrackCount");

		public final StringValue _interiorSystemName = new StringValue(this, false, FieldValue.Protection.EDITABLE, "interiorSystemName");

		public final StringValue _plinthSystemName = new StringValue(this, false, FieldValue.Protection.EDITABLE, "plinthSystemName");
		public final FloatValue _plinthHeight = new FloatValue(this, false, FieldValue.Protection.EDITABLE, "plinthHeight");

		public final IntValue _gridHoleCount = new IntValue(this, false, FieldValue.Protection.EDITABLE, "gridHoleCount");

		/**
		 * Returns the base material, or a composite of the base material with
		 * an extra layer on top of it (inset by 0.5 on each side) when an extra
		 * material is given. An existing composite material is reused.
		 */
		public Material updateMaterial( final Material existing, final Material baseMaterial, final Material extraMaterial )
		{
			Material result = null;
			// Without a base material the result is null, even when an existing material or an
			// extra material is given.
			if ( baseMaterial != null )
			{
				if ( extraMaterial == null )
				{
					result = baseMaterial;
				}
				else
				{
					PanelComposite composite = null;
					// Reusing an existing composite keeps its identity, so holders of the material
					// see the updated parts instead of a new object.
					if ( existing instanceof CompositeMaterial )
					{
						composite = ( (CompositeMaterial)existing ).getComposite();
						result = existing;
					}
					else
					{
						composite = new PanelComposite( _model, null );
						result = new CompositeMaterial( _model, null, composite );
					}

					final AugmentedList<PanelCompositePart> compositeParts = composite.getParts();
					// Fixes the part list at exactly two entries, so a reused composite with extra
					// parts is cut back to base and extra.
					compositeParts.setLength( 2 );

					final PanelCompositePart basePart = composite.getOrCreatePart( 0 );
					basePart._name.set( "base" );
					basePart._dx.setExpression( new FieldAccess( new ParamExpression( "compositePanel" ), false, "dx" ) );
					basePart._dy.setExpression( new FieldAccess( new ParamExpression( "compositePanel" ), false, "dy" ) );
					basePart._material.set( baseMaterial );
					compositeParts.set( 0, basePart );

					final PanelCompositePart extraPart = composite.getOrCreatePart( 1 );
					extraPart._name.set( "extra" );
					// The extra layer is 1 smaller than the panel in each direction and offset by
					// 0.5, leaving an equal 0.5 margin on each side; for a 600 by 400 panel it is
					// 599 by 399 at (0.5, 0.5).
					extraPart._dx.setExpression( new BinaryExpression( new FieldAccess( new ParamExpression( "compositePanel" ), false, "dx" ), BinaryExpression.Operator.MINUS, new ConstantExpression( 1 ) ) );
					extraPart._dy.setExpression( new BinaryExpression( new FieldAccess( new ParamExpression( "compositePanel" ), false, "dy" ), BinaryExpression.Operator.MINUS, new ConstantExpression( 1 ) ) );
					extraPart._x.set( 0.5 );
					extraPart._y.set( 0.5 );
					// The extra layer sits on top of the base part, so its z is the thickness of
					// the part named "base"; renaming that part breaks this lookup.
					extraPart._z.setExpression( new FieldAccess( new MethodCall( null, false, "getPanelByPart", new ConstantExpression( "base" ) ), false, "dz" ) );
					extraPart._material.set( extraMaterial );
					compositeParts.set( 1, extraPart );

					composite.getParts().setAll( compositeParts );
				}
			}
			return result;
		}

		/**
		 * Tests whether the material is what {@link #updateMaterial} would
		 * produce for the given base and extra materials.
		 */
		public static boolean isMatchingMaterial( final Material material, final Material baseMaterial, final Material extraMaterial )
		{
			boolean result = false;
			if ( ( baseMaterial != null ) && ( extraMaterial != null ) )
			{
				if ( material instanceof CompositeMaterial )
				{
					final PanelComposite composite = ( (CompositeMaterial)material ).getComposite();
					final AugmentedList<PanelCompositePart> compositeParts = composite.getParts();
					// Materials are compared by identity, and exactly two parts must be present,
					// in the order updateMaterial writes them: base at index 0, extra at index 1.
					result = ( compositeParts.size() == 2 ) && ( compositeParts.get( 0 ).getMaterial() == baseMaterial ) && ( compositeParts.get( 1 ).getMaterial() == extraMaterial );
				}
				else
				{
					result = false;
				}
			}
			else
			{
				result = ( material == null );
			}
			return result;
		}

		public int getNumberOfSeparatePanelWithSpecs( final String materialType, final double thickness )
		{
			int numPanels = 0;

			for ( final ExtraPanel extraPanel : getExtraPanels() )
			{
				// An empty material type matches every type, and a thickness of zero or less
				// matches every thickness. Thickness is compared with exact double equality.
				if ( extraPanel.isProduced() && ( materialType.isEmpty() || materialType.equals( extraPanel.getMaterialTypeCode() ) ) && ( ( thickness <= 0.0 ) || ( thickness == extraPanel.getDz() ) ) )
				{
					// Extra panels count by their quantity, while each end panel below counts as
					// one.
					numPanels += extraPanel.getQuantity();
				}
			}

			for ( final InteriorSection section : getSections() )
			{
				InteriorSectionEndPanel endPanel = section.getLeftEndPanel();
				if ( ( endPanel != null ) && endPanel.isProduced() && ( materialType.isEmpty() || materialType.equals( endPanel.getMaterialTypeCode() ) ) && ( ( thickness <= 0.0 ) || ( thickness == endPanel.getDz() ) ) )
				{
					numPanels++;
				}

				endPanel = section.getRightEndPanel();
				if ( ( endPanel != null ) && endPanel.isProduced() && ( materialType.isEmpty() || materialType.equals( endPanel.getMaterialTypeCode() ) ) && ( ( thickness <= 0.0 ) || ( thickness == endPanel.getDz() ) ) )
				{
					numPanels++;
				}

				endPanel = section.getBottomEndPanel();
				if ( ( endPanel != null ) && endPanel.isProduced() && ( materialType.isEmpty() || materialType.equals( endPanel.getMaterialTypeCode() ) ) && ( ( thickness <= 0.0 ) || ( thickness == endPanel.getDz() ) ) )
				{
					numPanels++;
				}

				endPanel = section.getTopEndPanel();
				if ( ( endPanel != null ) && endPanel.isProduced() && ( materialType.isEmpty() || materialType.equals( endPanel.getMaterialTypeCode() ) ) && ( ( thickness <= 0.0 ) || ( thickness == endPanel.getDz() ) ) )
				{
					numPanels++;
				}
			}
			return numPanels;
		}

		/**
		 * Returns the cabinet at the given index, counting the cabinets of all
		 * sections in order, each followed by its right corner cabinet if any.
		 */
		public Product getCabinetByGlobalIndex( final int index )
		{
			Product result = null;
			int cabinetIndex = index;
			for ( final InteriorSection section : getSections() )
			{
				if ( cabinetIndex < 0 )
				{
					break;
				}

				final int numberOfCabinets = section.getNumberOfCabinets();
				if ( cabinetIndex < numberOfCabinets )
				{
					result = (Product)section.getCabinetLayout().getCabinets().get( cabinetIndex );
					break;
				}

				// Only a match in this section stops the loop; otherwise the index is shifted past
				// this section's cabinets before the corner cabinet is checked.
				cabinetIndex -= numberOfCabinets;

				final CornerCabinet rightCornerCabinet = section.getRightCornerCabinet();
				if ( rightCornerCabinet != null )
				{
					if ( cabinetIndex == 0 )
					{
						result = rightCornerCabinet;
						break;
					}
					cabinetIndex--;
				}
			}
			return result;
		}

		public AbstractDoor getDoorByGlobalIndex( final int index )
		{
			AbstractDoor result = null;
			for ( final InteriorSection section : getSections() )
			{
				// Sections are taken to be in ascending order of first global door index, so the
				// search stops once a section starts past the requested index.
				if ( section.getFirstGlobalDoorIndex() > index )
				{
					break;
				}

				result = section.getDoorByGlobalIndex( index );
				if ( result != null )
				{
					break;
				}
			}
			return result;
		}

		public AbstractPortalElement getPortalElementByGlobalIndex( final int index )
		{
			AbstractPortalElement result = null;
			int i = index;
			for ( final InteriorSection section : getSections() )
			{
				// Portal elements are numbered across all sections in order; an index beyond the
				// total gives null.
				final int count = section.getPortalElementCount();
				if ( i < count )
				{
					result = (AbstractPortalElement)section.getPortalLayout().getPortal().getPortalElements().get( i );
					break;
				}
				i -= count;
			}
			return result;
		}

		@Override
		public void generateMaterialRequirements( final AugmentedList<MaterialRequirement> requirements )
		{
			for ( final PartUsage partUsage : getPartUsages() )
			{
				final MaterialRequirement requirement = partUsage.getMaterialRequirement();
				if ( requirement != null )
				{
					requirements.add( requirement );
				}
			}
		}

		public AugmentedList<Option> getOptionDefinitions()
		{
			final InteriorSettings interiorSettings = getInteriorSettings();
			// Without interior settings this returns a new empty list each time, so changes to it
			// are not kept.
			return ( interiorSettings == null ) ? new AugmentedArrayList<>() : interiorSettings.getInteriorProductOptions();
		}

		public boolean hasOption( final String name )
		{
			return getOptions().hasOption( name, this );
		}

		public boolean hasOption( final String optionName, final String valueName )
		{
			return getOptions().hasOption( optionName, valueName, this );
		}

		public String getOption( final String name )
		{
			return getOptions().getOption( name, this );
		}

		public int getIntOption( final String name )
		{
			return getOptions().getIntOption( name, this );
		}

		@Override
		public Material getMaterial( final String name )
		{
			Material result = null;
			if ( name.equals( "shelf" ) )
			{
				result = getShelfMaterial();
			}
			else if ( name.equals( "wall" ) )
			{
				result = getWallMaterial();
			}
			else if ( name.equals( "front" ) )
			{
				result = getFrontMaterial();
			}
			else if ( name.equals( "insetFront" ) )
			{
				result = getInsetFrontMaterial();
			}
			else if ( name.equals( "insetFrontBase" ) )
			{
				result = getInsetFrontBaseMaterial();
			}
			else if ( name.equals( "insetFrontExtra" ) )
			{
				result = getInsetFrontExtraMaterial();
			}
			else if ( name.equals( "overlayFront" ) )
			{
				result = getOverlayFrontMaterial();
			}
			else if ( name.equals( "overlayFrontBase" ) )
			{
				result = getOverlayFrontBaseMaterial();
			}
			else if ( name.equals( "overlayFrontExtra" ) )
			{
				result = getOverlayFrontExtraMaterial();
			}
			else if ( name.equals( "rear" ) )
			{
				result = getRearMaterial();
			}
			else if ( name.equals( "plinth" ) )
			{
				result = getPlinthMaterial();
			}
			else if ( name.equals( "endPanel" ) )
			{
				result = getEndPanelMaterial();
			}
			else
			{
				result = super.getMaterial( name );
			}
			return result;
		}

		@Override
		public void accept( final Visitor visitor )
		{
			super.accept( visitor );

			final CombinedCabinetLayoutProduct combinedCabinetLayoutProduct = getCombinedCabinetLayoutProduct();
			// The combined cabinet layout product is always present and is visited only when
			// produced, while the combined portal layout product may be null.
			if ( combinedCabinetLayoutProduct.isProduced() )
			{
				// Visitors that recurse get the whole product tree; others see only the product
				// itself.
				if ( visitor.isInterestedInProductRecursion() )
				{
					combinedCabinetLayoutProduct.accept( visitor );
				}
				else
				{
					visitor.visitProduct( combinedCabinetLayoutProduct );
				}
			}

			final CombinedPortalLayoutProduct combinedPortalLayoutProduct = getCombinedPortalLayoutProduct();
			if ( combinedPortalLayoutProduct != null )
			{
				if ( visitor.isInterestedInProductRecursion() )
				{
					combinedPortalLayoutProduct.accept( visitor );
				}
				else
				{
					visitor.visitProduct( combinedPortalLayoutProduct );
				}
			}
		}

		public double calculateMinimumSectionHeight( final AugmentedList<InteriorSection> sections )
		{
			double result = 0;
			if ( !sections.isEmpty() )
			{
				// Starting from the first section's left height, not zero, keeps the minimum from
				// always being zero. A left or right side with its slope enabled uses the center
				// height. An empty list gives zero.
				result = sections.get( 0 ).isTopLeftSlopeEnabled() ? sections.get( 0 ).getHeightCenter() : sections.get( 0 ).getHeightLeft();

				for ( final InteriorSection section : sections )
				{
					final double heightLeft = ( section.isTopLeftSlopeEnabled() ? section.getHeightCenter() : section.getHeightLeft() );
					final double heightRight = ( section.isTopRightSlopeEnabled() ? section.getHeightCenter() : section.getHeightRight() );
					result = Math.min( result, heightLeft );
					result = Math.min( result, heightRight );
				}
			}
			return result;
		}

		public double calculateMaximumSectionHeight( final AugmentedList<InteriorSection> sections )
		{
			double result = 0;
			if ( !sections.isEmpty() )
			{
				// Starting from the first section's height keeps the maximum and minimum on the
				// same footing; an empty list gives zero.
				result = sections.get( 0 ).isTopLeftSlopeEnabled() ? sections.get( 0 ).getHeightCenter() : sections.get( 0 ).getHeightLeft();

				for ( final InteriorSection section : sections )
				{
					final double heightLeft = ( section.isTopLeftSlopeEnabled() ? section.getHeightCenter() : section.getHeightLeft() );
					final double heightRight = ( section.isTopRightSlopeEnabled() ? section.getHeightCenter() : section.getHeightRight() );
					result = Math.max( result, heightLeft );
					result = Math.max( result, heightRight );
				}
			}
			return result;
		}

		public void checkValidationRules( final AugmentedList<ValidationFailure> failures )
		{
			InteriorSystem interiorSystem = getInteriorSystem();
			if ( interiorSystem != null )
			{
				// Only non-integrity rules are collected here as failures; integrity rules make
				// check_validationRules throw instead.
				ValidationRule.getNonIntegrityFailures( _model, failures, interiorSystem.getValidationRules(), this );
			}
			for ( InteriorSection section : getSections() )
			{
				InteriorPortalLayout portalLayout = section.getPortalLayout();
				if ( portalLayout != null )
				{
					portalLayout.getPortal().checkValidationRules( failures );
				}
			}
		}

		@Override
		public String deriveVisualEnvironment()
		{
			DoorSystem doorSystem;
			return ( ( doorSystem = getDoorSystem() ) == null ) ? "" : doorSystem.getVisualEnvironment();
		}

		public void check_dampers()
		throws RomException
		{
			if ( isDampers() )
			{
				DoorSystem doorSystem = getDoorSystem();

				if ( ( doorSystem == null ) || !doorSystem.isDampersSupported() )
				{
					// Dampers set explicitly go back to their derived value when there is no door
					// system or the door system does not support them.
					_dampers.toDerived();
				}
			}
		}

		public void check_doorSystem()
		throws RomException
		{
			if ( _doorSystemName.isExplicit() && ( getDoorSystemInfo() == null ) )
			{
				_doorSystemName.toDerived();
			}
		}

		public void check_doorSystemVariant()
		throws RomException
		{
			// An invalid variant is only reset when a door system is present.
			if ( _doorSystemVariantName.isExplicit() && ( getDoorSystem() != null ) && ( getDoorSystemVariant() == null ) )
			{
				_doorSystemVariantName.toDerived();
			}
		}

		public void check_slidingDoorTrackCount()
		throws RomException
		{
			if ( _slidingDoorTrackCount.isExplicit() )
			{
				final int trackCount = getSlidingDoorTrackCount();
				for ( final InteriorSection section : getSections() )
				{
					final InteriorPortalLayout portalLayout = section.getPortalLayout();
					if ( ( portalLayout != null ) && ( portalLayout.getDoorConfiguration() instanceof SlidingDoorConfiguration ) )
					{
						final SlidingDoorConfiguration slidingDoorConfiguration = (SlidingDoorConfiguration)portalLayout.getDoorConfiguration();
						// Resets the track count when any section with a sliding door
						// configuration cannot take that count; the first such section is enough.
						if ( ( trackCount < slidingDoorConfiguration.getMinimumTrackCount() ) || ( trackCount > slidingDoorConfiguration.getMaximumTrackCount() ) )
						{
							_slidingDoorTrackCount.toDerived();
							return;
						}
					}
				}
			}
		}

		public void check_interiorSystem()
		throws RomException
		{
			if ( _interiorSystemName.isExplicit() && ( getInteriorSystem() == null ) )
			{
				_interiorSystemName.toDerived();
			}
		}

		public void check_plinthSystemName()
		throws RomException
		{
			// An empty plinth system name is left alone. The name lookup only runs when a plinth
			// is possible, and then expects an interior system to be present.
			if ( _plinthSystemName.isExplicit() && !getPlinthSystemName().equals( "" ) && ( !isPlinthPossible() || ( PlinthSystem.getByName( getInteriorSystem().getPlinthSystems(), getPlinthSystemName() ) == null ) ) )
			{
				_plinthSystemName.toDerived();
			}
		}

		public void check_plinthHeight()
		throws RomException
		{
			if ( _plinthHeight.isExplicit() )
			{
				final PlinthSystem plinthSystem = getPlinthSystem();
				// a maximum of zero or less means there is no upper limit
				if ( ( plinthSystem != null ) && ( ( getPlinthHeight() < plinthSystem.getMinimumPlinthHeight() ) || ( ( getPlinthHeight() > plinthSystem.getMaximumPlinthHeight() ) && ( plinthSystem.getMaximumPlinthHeight() > 0.0 ) ) ) )
				{
					_plinthHeight.toDerived();
				}
			}
		}

		public void check_gridHoleCount()
		throws RomException
		{
			if ( getSnappingGrid() != null )
			{
				// An empty choice list allows any hole count. This check runs even when the hole
				// count is not explicit.
				if ( !getSnappingGrid().getShelfCarrierCountChoices().isEmpty() && !getSnappingGrid().getShelfCarrierCountChoices().contains( getGridHoleCount() ) )
				{
					// After reverting to the derived value, the count is checked again, because
					// the derived default must also be one of the choices.
					_gridHoleCount.toDerived();

					// the derived value must be a valid choice as well
					if ( !getSnappingGrid().getShelfCarrierCountChoices().contains( getGridHoleCount() ) )
					{
						final String properties = "invalidDefaultGridHoleCount";
						throw new RomException( this, 1, properties, getSnappingGrid().getName(), getGridHoleCount(), getSnappingGrid().getShelfCarrierCountChoices() );
					}
				}
			}
		}

		public void check_heightDeviation()
		throws RomException
		{
			if ( getInteriorSystem() != null )
			{
				// A maximum deviation of zero or less turns off this check.
				double maximumHeightDeviation = getInteriorSystem().getMaximumHeightDeviation( this );
				if ( maximumHeightDeviation > 0.0 )
				{
					// sections that no other section is connected to start a chain
					final AugmentedList<InteriorSection> startSections = new AugmentedArrayList<>();
					startSections.addAll( getSections() );

					for ( final InteriorSection section : getSections() )
					{
						// Following the connectedTo links from each start section gives a chain of
						// sections. If every section is connected to by another, as in a cycle,
						// there is no start section and nothing is checked.
						startSections.remove( section.getConnectedTo() );
					}

					final AugmentedList<InteriorSection> connectedSections = new AugmentedArrayList<>();
					for ( final InteriorSection startSection : startSections )
					{
						// The list is reused for each chain, so it is cleared before use.
						connectedSections.setLength( 0 );
						InteriorSection section = startSection;
						while ( section != null )
						{
							connectedSections.add( section );
							section = section.getConnectedTo();
						}

						final double minimumSectionHeight = calculateMinimumSectionHeight( connectedSections );
						final double maximumSectionHeight = calculateMaximumSectionHeight( connectedSections );
						final double heightDeviation = maximumSectionHeight - minimumSectionHeight;
						// Throws on the first chain whose highest and lowest heights differ by
						// more than the allowed maximum; for heights from 2400 to 2450 with a
						// maximum of 40, the 50 deviation fails.
						if ( heightDeviation > maximumHeightDeviation )
						{
							throw new RomException( this, 1, "exceededMaximumHeightDeviation", _model.formatLength( heightDeviation ), _model.formatLength( maximumHeightDeviation ), _model.formatLength( minimumSectionHeight ), _model.formatLength( maximumSectionHeight ) );
						}
					}
				}
			}
		}

		/**
		 * Throws for the first integrity rule whose condition holds, passing
		 * the rule's evaluated arguments with its message.
		 */
		public void check_validationRules()
		throws RomException
		{
			InteriorSystem interiorSystem = getInteriorSystem();
			if ( interiorSystem != null )
			{
				for ( ValidationRule validationRule : interiorSystem.getValidationRules() )
				{
					if ( validationRule.getStrength() == ValidationRule.Strength.INTEGRITY )
					{
						if ( validationRule.isCondition( this ) )
						{
							final String message = validationRule.getMessage().get( _model.getLocale() );
							// The rule's arguments are passed in order up to the first one that is
							// not evaluated, so a rule with two evaluated arguments yields the
							// message with arg1 and arg2. If all eight are evaluated, all eight
							// are passed.
							if ( !validationRule._arg1.isEvaluated() )
							{
								throw new RomException( this, 1, message );
							}
							if ( !validationRule._arg2.isEvaluated() )
							{
								throw new RomException( this, 1, message, validationRule.getArg1( this ) );
							}
							if ( !validationRule._arg3.isEvaluated() )
							{
								throw new RomException( this, 1, message, validationRule.getArg1( this ), validationRule.getArg2( this ) );
							}
							if ( !validationRule._arg4.isEvaluated() )
							{
								throw new RomException( this, 1, message, validationRule.getArg1( this ), validationRule.getArg2( this ), validationRule.getArg3( this ) );
							}
							if ( !validationRule._arg5.isEvaluated() )
							{
								throw new RomException( this, 1, message, validationRule.getArg1( this ), validationRule.getArg2( this ), validationRule.getArg3( this ), validationRule.getArg4( this ) );
							}
							if ( !validationRule._arg6.isEvaluated() )
							{
								throw new RomException( this, 1, message, validationRule.getArg1( this ), validationRule.getArg2( this ), validationRule.getArg3( this ), validationRule.getArg4( this ), validationRule.getArg5( this ) );
							}
							if ( !validationRule._arg7.isEvaluated() )
							{
								throw new RomException( this, 1, message, validationRule.getArg1( this ), validationRule.getArg2( this ), validationRule.getArg3( this ), validationRule.getArg4( this ), validationRule.getArg5( this ), validationRule.getArg6( this ) );
							}
							if ( !validationRule._arg8.isEvaluated() )
							{
								throw new RomException( this, 1, message, validationRule.getArg1( this ), validationRule.getArg2( this ), validationRule.getArg3( this ), validationRule.getArg4( this ), validationRule.getArg5( this ), validationRule.getArg6( this ), validationRule.getArg7( this ) );
							}
							throw new RomException( this, 1, message, validationRule.getArg1( this ), validationRule.getArg2( this ), validationRule.getArg3( this ), validationRule.getArg4( this ), validationRule.getArg5( this ), validationRule.getArg6( this ), validationRule.getArg7( this ), validationRule.getArg8( this ) );
						}
					}
				}
			}
		}
}
