/*
 * Builds scene nodes for a production model and marks highlighted objects among them.
 * addObjectsToView adds a node tree for each root object, adds trees for highlighted objects whose
 * tags are not yet in the scene, and then walks the whole scene to flag nodes whose view id
 * belongs to a highlighted object. createConstructionObjectNode recurses through object children
 * and carries the matrix from the current object to construction coordinates. Product nodes hold
 * their transform relative to the parent, while hardware nodes apply the inverse of the parent
 * transform to their geometry. The _includeTags flag is read while panel and operation geometry is
 * built, so it must be set before addObjectsToView is called.
 */
package com.zallavo.product.constructor;

import ab.j3d.Bounds3D;
import ab.j3d.Matrix3D;
import ab.j3d.model.Box3D;
import ab.j3d.model.Node3D;
import ab.j3d.model.Scene;
import ab.j3d.model.Transform3D;

import com.zallavo.commons.ResourceProvider;
import com.zallavo.db.ArticleDSO;
import com.zallavo.hardware.HardwareGeometryCache;
import com.zallavo.hardware.geometry.HardwareGeometry;
import com.zallavo.hardware.geometry.Operation3DModel;
import com.zallavo.product.rom.DesignPanel;
import com.zallavo.product.rom.Operation;
import com.zallavo.product.rom.OperationTools;
import com.zallavo.product.rom.Panel3D;
import com.zallavo.product.rom.Product;
import com.zallavo.product.rom.Product3D;
import com.zallavo.product.rom.Product3DTools;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

/**
 * Строит 3D-представление производственной модели в виде узлов сцены.
 * Объекты модели помечаются их {@link ConstructionObject#getViewId
 * видовыми идентификаторами}.
 */
public class ProductionDataView
{

  /**
   * Passed to every Panel3D and Product3D created here; a change affects only nodes built
   * afterwards.
   */
  private boolean _includeTags = false;

  public boolean isIncludeTags()
  {
    return _includeTags;
  }

  public void setIncludeTags(final boolean _includeTags)
  {
    this._includeTags = _includeTags;
  }

  public void addObjectsToView(
    final @NotNull Scene scene,
    final @NotNull ProductionModel productionModel,
    final @NotNull Map<? extends ConstructionObject, String> highlightedObjects)
  {
    final ResourceProvider resourceProvider = productionModel.getResourceProvider();
    // Roots go in first so that findMissingObjects then skips highlighted objects that are already
    // tagged in the scene.
    addObjectsToScene(scene, resourceProvider, productionModel.getRootObjects());

    // Добавляем в дерево выделенные объекты, которых там еще нет
    addObjectsToScene(scene, resourceProvider,
      findMissingObjects(scene, highlightedObjects.keySet()));

    // Отмечаем выделенные объекты в дереве
    final Map<Integer, String> highlightedObjectsIds = new HashMap<>(highlightedObjects.size());
    // The map is keyed by view id; if two highlighted objects share an id, the later entry's
    // highlight type wins.
    for(final Map.Entry<? extends ConstructionObject, String> en : highlightedObjects.entrySet())
    {
      highlightedObjectsIds.put(en.getKey().getViewId(), en.getValue());
    }
    scene.walk(path ->
    {
      final Node3D node = path.getNode();
      // Nodes without a viewId property fall back to -1, which matches only if some highlighted
      // object reports view id -1.
      final Integer objectId = node.getProperty("viewId", Integer.valueOf(-1));
      final String highlightType = highlightedObjectsIds.get(objectId);
      if(highlightType != null)
      {
        node.setProperty("highlighted", true);
        node.setProperty("highlightType", highlightType);
      }
      return true;
    });
  }

  private void addObjectsToScene(
    final @NotNull Scene scene,
    final @NotNull ResourceProvider resourceProvider,
    final @NotNull Iterable<? extends ConstructionObject> objects)
  {
    // Each object is placed at the top of the scene, so its parent-to-construction matrix is the
    // identity.
    for(final ConstructionObject o : objects)
    {
      final Node3D node = createConstructionObjectNode(resourceProvider, o, Matrix3D.IDENTITY);
      scene.addContentNode(o, Matrix3D.IDENTITY, node);
    }
  }

  /**
   * Находит отсутствующие в дереве сцены теги.
   *
   * @param scene     Сцена для поиска.
   * @param objects   Искомые теги.
   *
   * @param <T> Тип искомых тегов.
   *
   * @return  Tags present in {@code objects} which are not present in any of
   * sub-nodes of {@code scene}.
   */
  private static <T> @NotNull Set<T> findMissingObjects(final @NotNull Scene scene, final @NotNull Collection<T> objects)
  {
    // Works on a copy, so the caller's collection is left unchanged; duplicate inputs collapse
    // into one entry. If every tag is found, the result is empty.
    final Set<T> missingObjects = new HashSet<>(objects);
    scene.walk(path ->
    {
      final Node3D node = path.getNode();
      final Object constructionObject = node.getTag();
      // Removing a tag that is not in the set, including a null tag, leaves the set unchanged.
      missingObjects.remove(constructionObject);
      return true;
    });

    return missingObjects;
  }

  private @NotNull Node3D createConstructionObjectNode(
      final @NotNull ResourceProvider resourceProvider,
      final @NotNull ConstructionObject obj, final @NotNull Matrix3D parentToConstruction)
  {
    Node3D result;

    // Объекты-контейнеры задают собственную трансформацию для дочерних объектов
    Matrix3D objectToConstruction = parentToConstruction;

    /* Теперь занимаемся обработкой самого объекта */
    if(obj instanceof ConstructedProduct)
    {
      final ConstructedProduct cp = (ConstructedProduct) obj;

      // A product sets its own frame, and its children are later built against this matrix instead
      // of the parent's.
      objectToConstruction = cp.getProduct2construction();
      // Gives the product's transform relative to its parent. When the parent matrix is the
      // identity, as it is for roots, this equals the product-to-construction matrix.
      final Matrix3D productToParent = objectToConstruction.multiplyInverse(parentToConstruction);
      result = new Transform3D(productToParent);

      final Product product = cp.getProduct();

      // The type string picks which geometry goes under the transform node. A panel that is not a
      // PhysicalPanel gets no geometry. Profiles and other products both get operation geometry
      // and differ only in the type property.
      switch (product.getType())
      {
        case "panel":
          result.setProperty("type", "panel");
          if (obj instanceof PhysicalPanel)
          {
            result.addChild(
              createPanelNode3D(resourceProvider, (PhysicalPanel) obj, Panel3D.ConversionMode.ADDITIONAL_GEOMETRY));
          }

          break;

        case "profile" :
          result.setProperty("type", "profile");
          result.addChild(createOperationsNode(cp));
          break;

        default :
          result.setProperty("type", "product");
          result.addChild(createOperationsNode(cp));

      }

    }
    else if(obj instanceof PhysicalMounting)
    {
      // Mountings and screws do not change the frame, so their children are still built against
      // the parent's matrix.
      result = createPhysicalMountingNode(resourceProvider, (PhysicalMounting) obj, parentToConstruction);
    }
    else if (obj instanceof PhysicalScrew)
    {
      result = createPhysicalScrewNode((PhysicalScrew) obj, parentToConstruction);
    }
    else
    {
      // A plain node adds no transform, so its children are placed relative to the same parent
      // frame.
      result = new Node3D(); // By default, create service node to support correct hierarchy
    }

    /* Устанавливаем свойства объекта и обрабатываем под-объекты */
    result.setProperty("viewId", obj.getViewId());
    result.setProperty("selected", obj.isSelected());
    result.setProperty("included", obj.isIncluded());
    result.setProperty("hidden", obj.isHidden());

    // Children are built with objectToConstruction, so under a product their transforms are
    // computed relative to that product.
    for(final ConstructionObject chobj : obj.getChildren())
    {
      result.addChild(createConstructionObjectNode(resourceProvider, chobj, objectToConstruction));
    }

    return result;
  }

  private @NotNull Node3D createPhysicalMountingNode(
          final @NotNull ResourceProvider resourceProvider,
          final @NotNull PhysicalMounting mounting, final @NotNull Matrix3D parentToConstruction)
  {
    // The inverse cancels the transform accumulated by ancestor nodes, so geometry that is already
    // in construction coordinates ends up in the right place.
    final Matrix3D inverse = parentToConstruction.inverse(); // Обратная матрица позиции родителя

    final Node3D result = createConstructionGeometryNode(inverse, mounting.getGeometry());
    result.setProperty("type", "hardware");

    /* Если требуется артикул, сохраняем его идентификатор */
    if (mounting.isArticleRequired())
    {
      // The article is read only when the mounting requires one; otherwise no articleId property
      // is set.
      final ArticleDSO article = mounting.getArticle();
      result.setProperty("articleId", article.getID());
    }


    /* Сохраняем идентификаторы связанных с крепежом продуктов */
    @NotNull PhysicalMounting physicalMounting = mounting;
    // When this list is empty, neither associated-ids property is set.
    @NotNull List<ConstructedProduct> myAssociatedPanels = physicalMounting.getAssociatedProducts();

    if (!myAssociatedPanels.isEmpty())
    {
      // Null entries are skipped, so the id list can be shorter than the product list.
      final Collection<Integer> cpIds = new ArrayList<>(myAssociatedPanels.size());

      for(final ConstructedProduct constructedProduct : myAssociatedPanels)
      {
        if(constructedProduct != null)
        {
          cpIds.add(constructedProduct.getViewId());
        }
      }
      // The same collection instance is stored under both property names.
      result.setProperty("associatedPanels", cpIds);
      result.setProperty("associatedProducts", cpIds);
    }

    // Получаем доступ к геометрии
    final HardwareGeometryCache hardwareGeometryCache = resourceProvider.getResource(HardwareGeometryCache.class);
    final HardwareGeometry hardwareGeometry = hardwareGeometryCache.getGeometry(physicalMounting.getArticle());
    // & получаем габариты соединения
    final Bounds3D connectBounds = hardwareGeometryCache.getConnectBounds(hardwareGeometry, mounting.getFloatVars());

    // Добавляем коробку габаритов соединения
    if(connectBounds != null)
    {
      // The chain first cancels the parent transform, then places the hardware in construction
      // space, then moves the box to the bounds' minimum corner. For example, min (10, 0, 5) with
      // sizes 20, 30 and 40 shifts the box by (10, 0, 5).
      final Transform3D connect = new Transform3D(inverse);
      connect.setProperty("type", "connect");

      connect.addChild(
                new Transform3D(
                        physicalMounting.getHardware2construction(),
                        new Transform3D(
                                Matrix3D.getTranslation(
                                        connectBounds.minX(),
                                        connectBounds.minY(),
                                        connectBounds.minZ()),
                                new Box3D(connectBounds.sizeX(), connectBounds.sizeY(), connectBounds.sizeZ(), null, null)
                        )
                )
        );

      result.addChild(connect);
    }

    return result;
  }

  private @NotNull Node3D createPhysicalScrewNode(
          final @NotNull PhysicalScrew physicalScrew, final @NotNull Matrix3D parentToConstruction)
  {
    // Uses the same inverse-parent placement as mounting geometry.
    final Matrix3D inverse = parentToConstruction.inverse(); // Обратная матрица позиции родителя
    final Node3D result = createConstructionGeometryNode(inverse, physicalScrew.getGeometry());
    result.setProperty("type", "hardware");

    /* Если артикул задан, сохраняем его идентификатор */
    ArticleDSO article = physicalScrew.getArticle();

    // A screw may have no article; in that case the node carries no articleId.
    if (article != null)
    {
      result.setProperty("articleId", article.getID());
    }

    return result;
  }

  /**
   * Создает видовой аналог переданной геометрии конструкции (физический,
   * сборочный и конструкторский объемы) с последующей трансформацией
   * с помощью переданной матрицы.
   *
   * @param geometryTransform   Матрица для трансформации геометрии.
   * @param geometry            Геометрия конструкции.
   *
   * @return  Видовой узел сцены.
   */
  private @NotNull Node3D createConstructionGeometryNode(
    final @NotNull Matrix3D geometryTransform, final @NotNull ConstructionGeometry geometry)
  {
    // All three volumes share one matrix, and each is told apart only by its type property.
    final Transform3D physical = new Transform3D(geometryTransform, geometry.getPhysicalGeometry());
    final Transform3D assembly = new Transform3D(geometryTransform, geometry.getAssemblyGeometry());
    final Transform3D construction = new Transform3D(geometryTransform, geometry.getConstructionGeometry());

    physical.setProperty("type", "physical");
    assembly.setProperty("type", "assembly");
    construction.setProperty("type", "construction");

    final Node3D result = new Node3D();
    result.addChild(physical);
    result.addChild(assembly);
    result.addChild(construction);
    return result;
  }

  /**
   * Генерация 3D-модели панели в виде мешей.
   *
   * @param resourceProvider         Поставщик ресурсов.
   * @param physicalPanel            physicalPanel для генерации.
   * @param operationConversionMode  Режим преобразования операций.
   *
   * @return  3D-модель панели.
   */
  public @NotNull Node3D createPanelNode3D(
          final @NotNull ResourceProvider resourceProvider,
          final @NotNull PhysicalPanel physicalPanel,
          final @NotNull Panel3D.ConversionMode operationConversionMode)
  {
    final DesignPanel product = physicalPanel.getProduct();
    final List<Operation> operations = physicalPanel.getOperations();

    final Panel3D panel3D = new Panel3D();
    // Mesh shape mode is fixed here, while the operation conversion mode comes from the caller;
    // createConstructionObjectNode passes ADDITIONAL_GEOMETRY.
    panel3D.setShapeMode(Panel3D.ShapeMode.MESH);
    panel3D.setOperationConversionMode(operationConversionMode);
    panel3D.setIncludeTags(_includeTags);

    return Product3DTools.createProductNode3D(product, operations, panel3D, resourceProvider);
  }

  private @NotNull Node3D createOperationsNode(final ConstructedProduct cp)
  {
    final Product3D product3D = new Product3D();
    product3D.setIncludeTags(_includeTags);

    final List<Operation> operations = cp.getOperations();
    // Each operation model becomes one child node; with no models the node stays empty but is
    // still typed "operations".
    final List<Operation3DModel> models = OperationTools.createOperation3DModels(cp.getProduct(), operations);
    final Node3D result = new Node3D();

    for(final Operation3DModel model : models)
    {
      result.addChild(product3D.createOperationContent3D(model));
    }

    result.setProperty("type", "operations");
    return result;
  }

}
