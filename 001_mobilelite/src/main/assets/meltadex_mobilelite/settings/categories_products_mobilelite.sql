CREATE TABLE `tbl_tax` (
  `ID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
  `Tax` DOUBLE DEFAULT 0,
  `Name` VARCHAR(10) DEFAULT '',
  `Description` VARCHAR(255) DEFAULT '',
  `Country` INTEGER DEFAULT 0,
  `Status` INTEGER DEFAULT 0
);

CREATE TABLE `tbl_categories` (
  `ID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
  `Catname` VARCHAR(45) DEFAULT '',
  `Catcolor` VARCHAR(20) DEFAULT '',
  `SortID` INTEGER DEFAULT 0
);

CREATE TABLE `tbl_products` (
  `ID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
  `PLU` VARCHAR(20) DEFAULT '',
  `ProdName` VARCHAR(70) DEFAULT '',
  `ProdConsisted` INTEGER DEFAULT 0,
  `CatID` INTEGER DEFAULT 0,
  `Price` DOUBLE DEFAULT 0,
  `ProdMaxDiscount` DOUBLE DEFAULT 0,
  `ProdTaxID` INTEGER DEFAULT 0,
  `ProdTax` DOUBLE DEFAULT 0,
  `ProdColor` VARCHAR(20) DEFAULT '',
  `SortID` INTEGER DEFAULT 0
);

INSERT INTO `tbl_tax` (`ID`, `Tax`, `Name`, `Description`, `Country`, `Status`) VALUES
(1, 19, 'A', 'Regelsteuersatz 19%', 0, 0),
(2, 7, 'B', 'Erm&auml;&szlig;igter Steuersatz 7%', 0, 0);

INSERT INTO `tbl_categories` (`ID`, `Catname`, `Catcolor`, `SortID`) VALUES
(1, 'Getr&auml;nke', '#00FFFF', 1),
(2, 'Speisen', '#FFFF00', 2),
(3, 'Backwaren', '#FF8000', 3);

INSERT INTO `tbl_products` (`ID`, `PLU`, `ProdName`, `ProdConsisted`, `CatID`, `Price`, `ProdMaxDiscount`, `ProdTaxID`, `ProdTax`, `ProdColor`, `SortID`) VALUES
(1, '101', 'Mineralwasser 0,5l', 100, 1, 2.50, 100, 1, 19, '#00FFFF', 1),
(2, '102', 'Cola 0,33l', 100, 1, 2.80, 100, 1, 19, '#00FFFF', 2),
(3, '103', 'Apfelschorle 0,5l', 100, 1, 3.20, 100, 1, 19, '#00FFFF', 3),
(4, '104', 'Kaffee', 100, 1, 2.40, 100, 1, 19, '#00FFFF', 4),
(5, '201', 'Currywurst mit Pommes', 100, 2, 7.90, 100, 1, 19, '#FFFF00', 1),
(6, '202', 'Schnitzel mit Salat', 100, 2, 12.50, 100, 1, 19, '#FFFF00', 2),
(7, '301', 'Br&ouml;tchen', 100, 3, 0.45, 100, 2, 7, '#FF8000', 1),
(8, '302', 'Brezel', 100, 3, 0.90, 100, 2, 7, '#FF8000', 2),
(9, '303', 'K&auml;sekuchen', 100, 3, 3.20, 100, 2, 7, '#FF8000', 3);
