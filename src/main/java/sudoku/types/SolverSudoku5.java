/*
 * Builds and solves an exact-cover model for five overlapping grids: four at the corners of the
 * board and one in the middle, which shares one box with each corner grid. The constructor first
 * marks the covered squares on a board map and numbers them as cells. It then derives the symmetry
 * maps, adds a matrix row for each cell and symbol, and names every column with a priority. solve
 * disables the diagonal columns when the flag is off, then calls prepareSolve before starting the
 * search.
 */
package sudoku.types;

import java.awt.event.ActionListener;

import sudoku.ComponentBasic;
import sudoku.engine.DlxSolver;
import sudoku.engine.SolverBasic;

public class SolverSudoku5 extends SolverBasic {
private int sizeBoxX, sizeBoxY;
private int gridSize;

public SolverSudoku5(int sbx, int sby)
{
sizeBoxX=sbx;
sizeBoxY=sby;
numValues=sbx*sby;
gridSize=numValues*numValues;
// Each corner grid shares one box of numValues cells with the middle grid, so those cells are
// subtracted once; with 3x3 boxes this gives 81*5-4*9 = 369 cells.
numCells=gridSize*5-numValues*4;
if (sbx<=2&&sby<=2){
diffNames=new String[] {"Easy"};
diffs=new int[][] {{0,999999}};}
else{
diffNames=new String[] {"Easy","Normal","Hard","Extreme"};
diffs=new int[][] {{0,1},{2,9},{10,99},{100,999999}};}
flagNames=new String[] {"Use Diagonals"};
flags=new boolean[] {true};
dlxsolver=new DlxSolver(numValues*numCells,numCells);

int rows,cols,c;
// The board is three grid widths less two shared box widths; with 3x3 boxes that is 3*(9-2) = 21
// squares each way.
cols=sbx*(sby*3-2);
rows=sby*(sbx*3-2);

int[][] m=new int[cols][rows];
// position of each of the five sub-grids on the whole board
int[] ox={0,2*sbx*(sby-1),sbx*(sby-1),0,2*sbx*(sby-1)};
int[] oy={0,0,sby*(sbx-1),2*sby*(sbx-1),2*sby*(sbx-1)};
int g,i,j,t,x,y;

for(x=0;x<cols;x++)
for (y=0;y<rows;y++)
m[x][y]=-1;
for (x=0;x<numValues;x++)
for (y=0;y<numValues;y++)
for (g=0;g<5;g++)
m[x+ox[g]][y+oy[g]]=0;
// Covered squares are numbered in row-major order, so cell 0 is the top-left square of grid A.
c=0;
for (y=0;y<rows;y++)
for (x=0;x<cols;x++)
if (m[x][y]==0)
m[x][y]=c++;
// Map 0 is the identity, 1 flips vertically, 2 flips horizontally and 3 rotates by 180 degrees;
// maps 4-7 transpose the board and are filled only for square boxes, because only then is m
// square.
symmetry=new int[8][numCells];
for (x=0;x<cols;x++)
for (y=0;y<rows;y++){
c=m[x][y];
if (c<0) continue;
symmetry[0][c]=m[x][y];
symmetry[1][c]=m[x][rows-y-1];
symmetry[2][c]=m[cols-x-1][y];
symmetry[3][c]=m[cols-x-1][rows-y-1];
if (sizeBoxX==sizeBoxY) {
symmetry[4][c]=m[y][x];
symmetry[5][c]=m[rows-y-1][x];
symmetry[6][c]=m[y][cols-x-1];
symmetry[7][c]=m[rows-y-1][cols-x-1];}
c++;
}
int k[]=new int[11];
for (y=0;y<rows;y++)
for (x=0;x<cols;x++){
if (m[x][y]<0) continue;
for (t=0;t<numValues;t++){
k[0]=m[x][y];
int p=1;
for (g=0;g<5;g++){
int xx=x-ox[g];
int yy=y-oy[g];
if (xx<0||xx>=numValues||yy<0||yy>=numValues) continue;
// Boxes are counted row by row, sizeBoxY to a row; with 3x3 boxes, xx=4 and yy=7 give box 2*3+1 =
// 7.
int bx=xx/sizeBoxX;
int by=yy/sizeBoxY;
bx=by*sizeBoxY+bx;
// Column constraints of grid g start at numCells+g*gridSize, row constraints at block 5+g and box
// constraints at block 10+g; the diagonals follow after 15 blocks, with numValues columns for each
// grid and direction.
k[p++]=numCells+g*gridSize+xx*numValues+t;
k[p++]=numCells+(5+g)*gridSize+yy*numValues+t;
k[p++]=numCells+(10+g)*gridSize+bx*numValues+t;
if (xx==yy) k[p++]=numCells+15*gridSize+g*numValues+t;
if (xx+yy==numValues-1) k[p++]=numCells+15*gridSize+(5+g)*numValues+t;
}
k[p++]=-1;
char ch=(char)(t<9 ? '1'+t : 'a'+t-9);
dlxsolver.addRow(k,"symbol "+ch+" at ("+(y+1)+","+(x+1)+")");
}
}
dlxsolver.initialiseMatrix();
// A square shared by two grids takes the larger of their priorities.
int pri[]={4,3,5,2,1};
int locationPri[][]=new int[cols][rows];
for (y=0;y<rows;y++)
for (x=0;x<cols;x++)
locationPri[x][y]=-1;
for (g=0;g<5;g++)
for (x=0;x<numValues;x++)
for(y=0;y<numValues;y++)
if (locationPri[x+ox[g]][y+oy[g]]<pri[g]) locationPri[x+ox[g]][y+oy[g]]=pri[g];
for (y=0;y<rows;y++)
for (x=0;x<cols;x++)
if (m[x][y]>=0)
dlxsolver.nameColumn(m[x][y],"location ("+(y+1)+","+(x+1)+")",locationPri[x][y]);
for (g=0;g<5;g++){
char gridName=(char)('A'+g);
for (i=0;i<numValues;i++){
char ch=(char)(i<9 ? '1'+i : 'a'+i-9);
for (j=0;j<numValues;j++){
dlxsolver.nameColumn(numCells+g*gridSize+j*numValues+i,"symbol "+ch+" in column "+gridName+(j+1),pri[g]);
dlxsolver.nameColumn(numCells+(5+g)*gridSize+j*numValues+i,"symbol "+ch+" in row "+gridName+(j+1),pri[g]);
dlxsolver.nameColumn(numCells+(10+g)*gridSize+j*numValues+i,"symbol "+ch+" in box "+gridName+(j+1),pri[g]);}
dlxsolver.nameColumn(numCells+15*gridSize+g*numValues+i,"symbol "+ch+" in diagonal "+gridName+"\\",pri[g]);
dlxsolver.nameColumn(numCells+15*gridSize+(5+g)*numValues+i,"symbol "+ch+" in diagonal "+gridName+"/",pri[g]);}}
solution=new int[numCells];
solutionValid=false;
}

public int solve(int[] input, boolean makeLog, int maxdif)
{
dlxsolver.resetSolver();
solutionValid=false;
if (!flags[0])
for (int g=0;g<5;g++)
for (int v=0;v<numValues;v++){
dlxsolver.disableColumn(numCells+15*gridSize+g*numValues+v);
dlxsolver.disableColumn(numCells+15*gridSize+(5+g)*numValues+v);
}
int j=prepareSolve(input);
if (j<0) return 0;
// When maxdif is -1 and prepareSolve returns less than numValues-2 (for example 6 with 9 values),
// 2 is returned without searching.
if (maxdif==-1&&j+2<numValues) return 2;
return dlxsolver.startSolve(makeLog,maxdif);
}

public ComponentBasic createComponent(ActionListener listener){
return new ComponentSudoku5(listener,sizeBoxX,sizeBoxY);}
public int getConstant(int index){
return numValues;}
public boolean hasSymmetry(int s){
// Maps 0-3 are valid for any box shape; maps 4-7 are valid only when the boxes are square.
if (s<0||s>=8||(sizeBoxX!=sizeBoxY&&s>=4)) return false;
return true;}
}
