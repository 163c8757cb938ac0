/*
 * Builds and solves an exact-cover model for nine overlapping grids set out as a diamond, with
 * rows of one, two, three, two and one grid. Each grid shares one corner box with each diagonal
 * neighbour. The constructor follows the same order as the five-grid solver: it maps the board,
 * numbers the cells, fills the symmetry maps, adds a row for each cell and symbol, and names the
 * columns with priorities. solve drops the diagonal constraints when the flag is off and returns
 * early when prepareSolve reports a negative value.
 */
package sudoku.types;

import java.awt.event.ActionListener;

import sudoku.ComponentBasic;
import sudoku.engine.DlxSolver;
import sudoku.engine.SolverBasic;

public class SolverSudokuDiamond extends SolverBasic {
private int sizeBoxX, sizeBoxY;
private int gridSize;
private int numGrids;

public SolverSudokuDiamond(int sbx, int sby)
{
sizeBoxX=sbx;
sizeBoxY=sby;
numValues=sbx*sby;
gridSize=numValues*numValues;
numGrids=9;
// There are twelve neighbouring pairs, each sharing one box; with 3x3 boxes this gives 81*9-12*9 =
// 621 cells.
numCells=gridSize*numGrids-numValues*12;
// Boards with boxes no larger than 2x2 get a single difficulty name covering the pair {0,999999}.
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
// The board is five grid widths less four shared box widths; with 3x3 boxes that is 3*(15-4) = 33
// squares each way.
cols=sbx*(sby*5-4);
rows=sby*(sbx*5-4);

int[][] m=new int[cols][rows];
// position of each of the nine sub-grids (A..I) on the whole board
int[] ox={2*sbx*(sby-1),sbx*(sby-1),3*sbx*(sby-1),0,2*sbx*(sby-1),4*sbx*(sby-1),sbx*(sby-1),3*sbx*(sby-1),2*sbx*(sby-1)};
// Offsets step by one grid width less one box, which is 6 squares for 3x3 boxes, so the centre
// grid E starts at (12,12).
int[] oy={0,sby*(sbx-1),sby*(sbx-1),2*sby*(sbx-1),2*sby*(sbx-1),2*sby*(sbx-1),3*sby*(sbx-1),3*sby*(sbx-1),4*sby*(sbx-1)};
int g,i,j,t,x,y;

for(x=0;x<cols;x++)
for (y=0;y<rows;y++)
m[x][y]=-1;
for (x=0;x<numValues;x++)
for (y=0;y<numValues;y++)
for (g=0;g<numGrids;g++)
m[x+ox[g]][y+oy[g]]=0;
c=0;
for (y=0;y<rows;y++)
for (x=0;x<cols;x++)
if (m[x][y]==0)
m[x][y]=c++;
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
// k holds the cell column, then the column, row, box and any diagonal columns of each covering
// grid, and ends with -1.
int k[]=new int[11];
for (y=0;y<rows;y++)
for (x=0;x<cols;x++){
if (m[x][y]<0) continue;
for (t=0;t<numValues;t++){
k[0]=m[x][y];
int p=1;
for (g=0;g<numGrids;g++){
int xx=x-ox[g];
int yy=y-oy[g];
if (xx<0||xx>=numValues||yy<0||yy>=numValues) continue;
int bx=xx/sizeBoxX;
int by=yy/sizeBoxY;
bx=by*sizeBoxY+bx;
// Column constraints take blocks 0-8, row constraints blocks 9-17 and box constraints blocks
// 18-26, each block being gridSize wide; the diagonal columns start after 27 blocks.
k[p++]=numCells+g*gridSize+xx*numValues+t;
k[p++]=numCells+(numGrids+g)*gridSize+yy*numValues+t;
k[p++]=numCells+(2*numGrids+g)*gridSize+bx*numValues+t;
if (xx==yy) k[p++]=numCells+3*numGrids*gridSize+g*numValues+t;
if (xx+yy==numValues-1) k[p++]=numCells+3*numGrids*gridSize+(numGrids+g)*numValues+t;
}
k[p++]=-1;
char ch=(char)(t<9 ? '1'+t : 'a'+t-9);
dlxsolver.addRow(k,"symbol "+ch+" at ("+(y+1)+","+(x+1)+")");
}
}
dlxsolver.initialiseMatrix();
// The centre grid E gets the top priority 9, and a shared square keeps the higher value of its
// grids.
int pri[]={7,8,6,1,9,5,2,4,3};
int locationPri[][]=new int[cols][rows];
for (y=0;y<rows;y++)
for (x=0;x<cols;x++)
locationPri[x][y]=-1;
for (g=0;g<numGrids;g++)
for (x=0;x<numValues;x++)
for(y=0;y<numValues;y++)
if (locationPri[x+ox[g]][y+oy[g]]<pri[g]) locationPri[x+ox[g]][y+oy[g]]=pri[g];
for (y=0;y<rows;y++)
for (x=0;x<cols;x++)
if (m[x][y]>=0)
dlxsolver.nameColumn(m[x][y],"location ("+(y+1)+","+(x+1)+")",locationPri[x][y]);
for (g=0;g<numGrids;g++){
char gridName=(char)('A'+g);
for (i=0;i<numValues;i++){
char ch=(char)(i<9 ? '1'+i : 'a'+i-9);
for (j=0;j<numValues;j++){
dlxsolver.nameColumn(numCells+g*gridSize+j*numValues+i,"symbol "+ch+" in column "+gridName+(j+1),pri[g]);
dlxsolver.nameColumn(numCells+(numGrids+g)*gridSize+j*numValues+i,"symbol "+ch+" in row "+gridName+(j+1),pri[g]);
dlxsolver.nameColumn(numCells+(2*numGrids+g)*gridSize+j*numValues+i,"symbol "+ch+" in box "+gridName+(j+1),pri[g]);}
dlxsolver.nameColumn(numCells+3*numGrids*gridSize+g*numValues+i,"symbol "+ch+" in diagonal "+gridName+"\\",pri[g]);
dlxsolver.nameColumn(numCells+3*numGrids*gridSize+(numGrids+g)*numValues+i,"symbol "+ch+" in diagonal "+gridName+"/",pri[g]);}}
solution=new int[numCells];
solutionValid=false;
}

public int solve(int[] input, boolean makeLog, int maxdif)
{
dlxsolver.resetSolver();
solutionValid=false;
// Turning diagonals off disables 2*numGrids*numValues columns, which is 162 for 3x3 boxes.
if (!flags[0])
for (int g=0;g<numGrids;g++)
for (int v=0;v<numValues;v++){
dlxsolver.disableColumn(numCells+3*numGrids*gridSize+g*numValues+v);
dlxsolver.disableColumn(numCells+3*numGrids*gridSize+(numGrids+g)*numValues+v);
}
int j=prepareSolve(input);
if (j<0) return 0;
// When maxdif is -1, a value from prepareSolve below numValues-2 gives 2 without searching.
if (maxdif==-1&&j+2<numValues) return 2;
return dlxsolver.startSolve(makeLog,maxdif);
}

public ComponentBasic createComponent(ActionListener listener){
return new ComponentSudokuDiamond(listener,sizeBoxX,sizeBoxY);}
public int getConstant(int index){
// Returns three times numValues whatever the index, which is 27 for 3x3 boxes.
return numValues*3;}
public boolean hasSymmetry(int s){
if (s<0||s>=8||(sizeBoxX!=sizeBoxY&&s>=4)) return false;
return true;}
}
