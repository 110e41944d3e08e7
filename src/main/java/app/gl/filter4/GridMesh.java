/*
 * Builds a mesh that covers normalized device coordinates with a regular grid and passes it to the
 * Mesh superclass. The builder fills vertex and texture arrays row by row from the top edge down,
 * using one index per grid point for both. It then splits each cell into two triangles whose
 * corners are those indices.
 */
package app.gl.filter4;

import app.filter.math.CGPoint;
import app.filter.math.Face;

/**
 * A class that encapsulates a mesh with a grid of vertices and texture coordinates.
 */
public final class GridMesh extends Mesh {
  /**
   * The builder has no fields, so every GridMesh shares this one instance and each build call
   * starts fresh.
   */
  public static final Builder builder = new Builder();

  public GridMesh(int horizontalGridNum, int verticalGridNum) {
    super(builder.build(horizontalGridNum, verticalGridNum));
  }

  public static final class Builder {

    public Builder() {
      super();
    }

    public final GeometryParameter build(int horizontalGridNum, int verticalGridNum) {
      // N cells across means N + 1 vertex columns; 2 by 1 cells give 3 × 2 = 6 points. Every
      // placeholder is overwritten below.
      CGPoint[] vertexCoordinates = new CGPoint[(horizontalGridNum + 1) * (verticalGridNum + 1)];
      for (int index = 0; index < vertexCoordinates.length; index++) {
        vertexCoordinates[index] = new CGPoint(0.0f, 0.0f);
      }
      CGPoint[] textureCoordinates = new CGPoint[(horizontalGridNum + 1) * (verticalGridNum + 1)];
      for (int index = 0; index < textureCoordinates.length; index++) {
        textureCoordinates[index] = new CGPoint(0.0f, 0.0f);
      }
      // Define triangles by using vertex indices of vertexCoordinates
      Face[] faces = new Face[horizontalGridNum * verticalGridNum * 2];
      // Two triangles per cell; the face loop fills exactly this many slots.
      for (int index = 0; index < horizontalGridNum * verticalGridNum * 2; index++) {
        faces[index] = new Face(0, 0, 0);
      }

      float w = horizontalGridNum + 1;
      float h = verticalGridNum + 1;
      for (int j = 0; j < verticalGridNum + 1; j++) {
        for (int i = 0; i < horizontalGridNum + 1; i++) {
          // With 2 by 1 cells, x steps -1, 0, 1 and y runs from 1 on row 0 to -1 on row 1, while s
          // steps 0, 0.5, 1 and t runs from 1 to 0.
          vertexCoordinates[j * (horizontalGridNum + 1) + i] =
              new CGPoint(2f / (w - 1f) * i - 1f, 1f - 2f / (h - 1f) * j);
          textureCoordinates[j * (horizontalGridNum + 1) + i] =
              new CGPoint(i / (w - 1f), 1f - j / (h - 1f));
        }
      }
      // Faces are written one after another across all rows
      int faceIndex = 0;
      // Column 0 emits the first cell's upper-left triangle and the last column emits the last
      // cell's lower-right one. Each inner column emits cell i's upper-left and cell i - 1's
      // lower-right triangle, giving 2N faces per row.
      for (int j = 0; j < verticalGridNum; j++) {
        for (int i = 0; i < horizontalGridNum + 1; i++) {
          //  v0 --- v1
          //  |     / |
          //  | p1 /  |
          //  |   /   |
          //  |  / p2 |
          //  | /     |
          //  v2 --- v3
          if (j % 2 == 0) {
            if (i == 0) {
              faces[faceIndex] = new Face(
                  j * (horizontalGridNum + 1) + i,
                  j * (horizontalGridNum + 1) + (i + 1),
                  (j + 1) * (horizontalGridNum + 1) + i);
            } else if (i == horizontalGridNum) {
              faces[faceIndex] = new Face(
                  j * (horizontalGridNum + 1) + i,
                  (j + 1) * (horizontalGridNum + 1) + i,
                  (j + 1) * (horizontalGridNum + 1) + (i - 1));
            } else {
              faces[faceIndex] = new Face(
                  j * (horizontalGridNum + 1) + i,
                  j * (horizontalGridNum + 1) + (i + 1),
                  (j + 1) * (horizontalGridNum + 1) + i);
              // Inner columns write two faces, so the index advances here and again after the
              // branch.
              faceIndex++;
              // Lower-right half of cell i - 1, sharing its diagonal with the half written one
              // column earlier.
              faces[faceIndex] = new Face(
                  j * (horizontalGridNum + 1) + i,
                  (j + 1) * (horizontalGridNum + 1) + i,
                  (j + 1) * (horizontalGridNum + 1) + (i - 1));
            }
          } else {
            if (i == 0) {
              faces[faceIndex] = new Face(
                  j * (horizontalGridNum + 1) + i,
                  j * (horizontalGridNum + 1) + (i + 1),
                  (j + 1) * (horizontalGridNum + 1) + i);
            } else if (i == horizontalGridNum) {
              faces[faceIndex] = new Face(
                  j * (horizontalGridNum + 1) + i,
                  (j + 1) * (horizontalGridNum + 1) + i,
                  (j + 1) * (horizontalGridNum + 1) + (i - 1));
            } else {
              // Odd rows emit the same two triangles as even rows, only in swapped order.
              faces[faceIndex] = new Face(
                  j * (horizontalGridNum + 1) + i,
                  (j + 1) * (horizontalGridNum + 1) + i,
                  (j + 1) * (horizontalGridNum + 1) + (i - 1));
              faceIndex++;
              faces[faceIndex] = new Face(
                  j * (horizontalGridNum + 1) + i,
                  j * (horizontalGridNum + 1) + (i + 1),
                  (j + 1) * (horizontalGridNum + 1) + i);
            }
          }
          // Starting at 0, this ends at horizontal × vertical × 2, the array length.
          faceIndex++;
        }
      }
      GeometryParameter geometryParameter = new GeometryParameter(vertexCoordinates, textureCoordinates, faces);
      return geometryParameter;
    }
  }
}
