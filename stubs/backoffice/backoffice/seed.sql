-- Data of the stand-in for the company's back-office web service: loaded into <data folder>/backoffice.db on its
-- first start. The first tables have the names and columns of the app's com.db.visionr models (what a user's
-- VisionR.db holds); the rest are the server's own: stock, orders, returns, cheques, visits, GPS points, logs.
-- Dates are Solar Hijri yyyy/MM/dd, as the app writes them. BackOffice points the address rows of Sys at itself.
CREATE TABLE "BuyerAccount" ("BuyerCode" TEXT DEFAULT '', "bestankar" TEXT DEFAULT '', "Bedahkar" TEXT DEFAULT '', "DateG" TEXT DEFAULT '', "Kind" TEXT DEFAULT '', "Num" TEXT DEFAULT '', "RowNum" INTEGER DEFAULT 0, "VisitorName" TEXT DEFAULT '', "VisitorCode" TEXT DEFAULT '');
CREATE TABLE "BuyerAccountInfo" ("Bank" TEXT DEFAULT '', "Nov" TEXT DEFAULT '', "Vaz" BOOLEAN DEFAULT 0, "BuyerCode" TEXT DEFAULT '');
CREATE TABLE "BuyerCheck" ("BuyerCode" TEXT DEFAULT '', "MD" INTEGER DEFAULT 0, "NumberChek" TEXT DEFAULT '', "DateIn" TEXT DEFAULT '', "DateR" TEXT DEFAULT '', "Kind" INTEGER DEFAULT 0, "Price" INTEGER DEFAULT 0, "MoenName" TEXT DEFAULT '');
CREATE TABLE "Buyer" ("Id" INTEGER PRIMARY KEY, "Name" TEXT DEFAULT '', "CodeAg" TEXT DEFAULT '', "BuyerCode" TEXT DEFAULT '', "FirstName" TEXT DEFAULT '', "SurName" TEXT DEFAULT '', "DateF" TEXT DEFAULT '', "NP" TEXT DEFAULT '', "CityCode" TEXT DEFAULT '', "CityName" TEXT DEFAULT '', "Mobile" TEXT DEFAULT '', "Tblo" TEXT DEFAULT '', "Atbar" TEXT DEFAULT '', "Outdate" TEXT DEFAULT '', "ClassName" TEXT DEFAULT '', "BTC" TEXT DEFAULT '', "CommericalRole" TEXT DEFAULT '', "Tel" TEXT DEFAULT '', "AddB" TEXT DEFAULT '', "Masir" TEXT DEFAULT '', "Lat" TEXT DEFAULT '', "Long" TEXT DEFAULT '', "Maliat" BOOLEAN DEFAULT 1, "ChkNum" INTEGER DEFAULT 0, "ReturnChkNum" INTEGER DEFAULT 0, "ChkPrice" TEXT DEFAULT '', "ReturnChkPrice" TEXT DEFAULT '0', "Fax" TEXT DEFAULT '', "TozeH" TEXT DEFAULT '', "CodeSF" TEXT DEFAULT '', "PostalCode" TEXT DEFAULT '', "Ghk" TEXT DEFAULT '', "GhkName" TEXT DEFAULT '', "KindName" TEXT DEFAULT '', "PdaMinVisitTime" INTEGER DEFAULT 0, "ChequeCredit" TEXT DEFAULT '', "SKH" INTEGER DEFAULT 0, "Mandeh" TEXT DEFAULT '0', "Changed" TEXT DEFAULT '0', "Send" TEXT DEFAULT '0', "Vazk" BOOLEAN DEFAULT 1, "KindM" INTEGER DEFAULT 0, "Tozehp" TEXT DEFAULT '', "OutNum" INTEGER DEFAULT 0, "ComNo" TEXT DEFAULT '', "NationalCode" TEXT DEFAULT '');
CREATE TABLE "BuyerDefinition" ("DefinitionName" TEXT DEFAULT '');
CREATE TABLE "BuyerGrkala" ("BuyerCode" TEXT DEFAULT '', "code" TEXT DEFAULT '', "inx" INTEGER DEFAULT 0, "name" TEXT DEFAULT '', "Price" INTEGER DEFAULT 0, "MasterT" INTEGER DEFAULT 0, "slaveT" INTEGER DEFAULT 0);
CREATE TABLE "BuyerOutStanding" ("BuyerCode" TEXT DEFAULT '', "BuyerName" TEXT DEFAULT '', "MD" INTEGER DEFAULT 0, "Price" INTEGER DEFAULT 0, "MoenName" TEXT DEFAULT '', "Moen" TEXT DEFAULT '', "Number" TEXT DEFAULT '', "DateF" TEXT DEFAULT '', "DateP" TEXT DEFAULT '', "CodeK" TEXT DEFAULT '', "NameK" TEXT DEFAULT '', "CodeM" TEXT DEFAULT '', "NameM" TEXT DEFAULT '');
CREATE TABLE "City" ("CityCode" INTEGER PRIMARY KEY, "CityName" TEXT DEFAULT '');
CREATE TABLE "CodeAuto" ("Sharh" TEXT DEFAULT '', "Inx" INTEGER DEFAULT 0);
CREATE TABLE "FactorF" ("BuyerCode" TEXT DEFAULT '', "BuyerName" TEXT DEFAULT '', "CodeV" INTEGER DEFAULT 0, "VizitorName" TEXT DEFAULT '', "MSNO" INTEGER DEFAULT 0, "Masir" TEXT DEFAULT '', "DateF" TEXT DEFAULT '', "Number" INTEGER DEFAULT 0, "Md" INTEGER DEFAULT 0, "NP" TEXT DEFAULT '', "PriceM" INTEGER DEFAULT 0, "PriceB" INTEGER DEFAULT 0, "PriceJ" INTEGER DEFAULT 0, "PriceP" INTEGER DEFAULT 0, "Price" INTEGER DEFAULT 0, "Tozeh" TEXT DEFAULT '', "Send" INTEGER DEFAULT 0, "PriceD" INTEGER DEFAULT 0, "Status" INTEGER DEFAULT 0, "PriceFTF" INTEGER DEFAULT 0, "AvarezPerc" TEXT DEFAULT '', "MaliatPerc" TEXT DEFAULT '', "ApplicationType" TEXT DEFAULT '', "CycleType" TEXT DEFAULT '', "gn" INTEGER DEFAULT 0, "mtf1" INTEGER DEFAULT 0, "mtf2" INTEGER DEFAULT 0, "mtf3" INTEGER DEFAULT 0, "mtf4" INTEGER DEFAULT 0, "tmtf1" INTEGER DEFAULT 0, "tmtf2" INTEGER DEFAULT 0, "tmtf3" INTEGER DEFAULT 0, "tmtf4" INTEGER DEFAULT 0, "NoPromotion" INTEGER DEFAULT 0, "NoVAT" INTEGER DEFAULT 0, "Sanf" INTEGER DEFAULT 0, "CashDis" INTEGER DEFAULT 0, "INX" INTEGER DEFAULT 0);
CREATE TABLE "FactorFTF" ("Amk" TEXT DEFAULT '', "Number" INTEGER DEFAULT 0, "Sharh" TEXT DEFAULT '', "PriceSum" INTEGER DEFAULT 0, "DTFM" REAL DEFAULT 0, "TFM" INTEGER DEFAULT 0, "DTFP" REAL DEFAULT 0, "TFP" INTEGER DEFAULT 0, "TMS" INTEGER DEFAULT 0);
CREATE TABLE "GorohK" ("NameG" TEXT DEFAULT '', "CodeG" INTEGER PRIMARY KEY);
CREATE TABLE "GorohKhierarchy" ("NameG" TEXT DEFAULT '', "Codeg" TEXT DEFAULT '', "LevelH" INTEGER DEFAULT 0, "ParentId" TEXT DEFAULT '');
CREATE TABLE "GrKala" ("Id" INTEGER PRIMARY KEY, "Code" INTEGER DEFAULT 0, "Name" TEXT DEFAULT '', "Kind" TEXT DEFAULT '', "Price" INTEGER DEFAULT 0, "MTF" INTEGER DEFAULT 0, "MGP" INTEGER DEFAULT 0, "TF" REAL DEFAULT 0, "SlaveT" INTEGER DEFAULT 0, "MasterT" INTEGER DEFAULT 0, "SlavePrice" INTEGER DEFAULT 0, "AllT" INTEGER DEFAULT 0, "Number" INTEGER DEFAULT 0, "Maliat" INTEGER DEFAULT 0, "MaliatPerc" TEXT DEFAULT '', "Avarez" INTEGER DEFAULT 0, "AvarezPerc" TEXT DEFAULT '', "PromotionNo" INTEGER DEFAULT 0, "IsMaliat" BOOLEAN DEFAULT 0, "KindJ" INTEGER DEFAULT 0, "DispatchReturn" BOOLEAN DEFAULT 0);
CREATE TABLE "KalaBF" ("Code" TEXT DEFAULT '', "PriceF" TEXT DEFAULT '');
CREATE TABLE "Kala" ("Code" TEXT DEFAULT '', "Name" TEXT DEFAULT '', "barcode" TEXT DEFAULT '', "PriceF" TEXT DEFAULT '', "CodeMoen" TEXT DEFAULT '', "RunDate" TEXT DEFAULT '', "ExpireDate" TEXT DEFAULT '', "ModatKhorde" INTEGER DEFAULT 0, "ModatOmde" INTEGER DEFAULT 0, "Mbna" INTEGER DEFAULT 1, "mbna2" INTEGER DEFAULT 0, "Description" TEXT DEFAULT '', "Gorohk" TEXT DEFAULT '', "ImageCode" TEXT DEFAULT '', "MasterT" INTEGER DEFAULT 0, "SlaveT" INTEGER DEFAULT 0, "AllT" INTEGER DEFAULT 0, "Sahmieh" INTEGER DEFAULT 0, "Maliat" BOOLEAN DEFAULT 1, "Vazn" INTEGER DEFAULT 0, "Channel" TEXT DEFAULT '', "ImageLastUpdateDate" TEXT DEFAULT '', "CashDis" INTEGER DEFAULT 0, "DispatchReturn" BOOLEAN DEFAULT 0, "MustEnterDetail" INTEGER DEFAULT 0, "IsSale" BOOLEAN DEFAULT 1, "MaliatPerc" TEXT DEFAULT '', "AvarezPerc" TEXT DEFAULT '', "Pricef1" TEXT DEFAULT '', "Pricef2" TEXT DEFAULT '', "Pricef3" TEXT DEFAULT '', "Pricef4" TEXT DEFAULT '', "Pricef5" TEXT DEFAULT '', "Pricef6" TEXT DEFAULT '', "Pricef7" TEXT DEFAULT '', "Pricef8" TEXT DEFAULT '', "Pricef9" TEXT DEFAULT '', "Pricef10" TEXT DEFAULT '', "Pricef11" TEXT DEFAULT '', "Pricef12" TEXT DEFAULT '');
CREATE TABLE "Khoroj" ("NOKH" INTEGER DEFAULT 0, "Tozih" TEXT DEFAULT '');
CREATE TABLE "Masir" ("CodeM" TEXT DEFAULT '', "NameM" TEXT DEFAULT '', "Tozeh" TEXT DEFAULT '', "IsTour" TEXT DEFAULT '', "OrderRadius" INTEGER DEFAULT 0, "CodeV" INTEGER DEFAULT 0);
CREATE TABLE "Moen" ("CodeT" INTEGER PRIMARY KEY, "NameT" TEXT DEFAULT '');
CREATE TABLE "PdaNotOrdedReason" ("Id" INTEGER PRIMARY KEY, "Name" TEXT DEFAULT '', "Sequence" INTEGER DEFAULT 0);
CREATE TABLE "PdaSupervisorVizitResult" ("ResultCode" INTEGER DEFAULT 0, "ResultName" TEXT DEFAULT '');
CREATE TABLE "Personnel" ("PersonnelId" INTEGER PRIMARY KEY, "Name" TEXT DEFAULT '', "Tel" TEXT DEFAULT '', "VisitorCode" TEXT DEFAULT '', "Channel" TEXT DEFAULT '', "UserTypeId" INTEGER DEFAULT 0, "ServerName" TEXT DEFAULT '', "ParentId" INTEGER DEFAULT 0);
CREATE TABLE "ReturnLicense" ("FactorNumber" TEXT DEFAULT '', "KalaCode" TEXT DEFAULT '', "KalaName" TEXT DEFAULT '', "RefrenceFNumber" TEXT DEFAULT '', "Price" REAL DEFAULT 0, "MasterT" REAL DEFAULT 0, "SlaveT" REAL DEFAULT 0, "AllT" REAL DEFAULT 0, "RtnJustificationId" INTEGER DEFAULT 0);
CREATE TABLE "Sanf" ("CodeSF" INTEGER DEFAULT 0, "NameSF" TEXT DEFAULT '', "Color" TEXT DEFAULT '', "Hf" BOOLEAN DEFAULT 0);
CREATE TABLE "Setting" ("ftime" TEXT DEFAULT '', "ttime" TEXT DEFAULT '', "Time" INTEGER DEFAULT 0);
CREATE TABLE "Sys" ("ID" INTEGER PRIMARY KEY, "SysDesc" TEXT DEFAULT '', "Value" TEXT DEFAULT '');
CREATE TABLE "TblNP" ("CodeN" INTEGER PRIMARY KEY, "NameN" TEXT DEFAULT '');
CREATE TABLE "TblReturnReason" ("CodeR" INTEGER DEFAULT 0, "NameR" TEXT DEFAULT '');
CREATE TABLE "TblSF" ("CodeSF" INTEGER DEFAULT 0, "NameSF" TEXT DEFAULT '', "Tel" TEXT DEFAULT '');
CREATE TABLE "UnauthorizedSoftware" ("Code" INTEGER DEFAULT 0, "PackageName" TEXT DEFAULT '', "IsValid" TEXT DEFAULT '');
CREATE TABLE "Users" ("Key" TEXT DEFAULT '', "Tel" TEXT DEFAULT '', "LicenseKey" TEXT DEFAULT '', "UserId" INTEGER PRIMARY KEY, "Type" TEXT DEFAULT '', "Name" TEXT DEFAULT '', "TCynoDor" INTEGER DEFAULT 0, "PriceBF" INTEGER DEFAULT 0, "VaZ" TEXT DEFAULT '1', "HotSale" INTEGER DEFAULT 0, "HasLicense" INTEGER DEFAULT 0, "SendPermission" BOOLEAN DEFAULT 0, "CodeA" TEXT DEFAULT '', "PDARepOrderActivity" BOOLEAN DEFAULT 1, "PDARepSupplier" BOOLEAN DEFAULT 1, "PDARepMasirMande" BOOLEAN DEFAULT 1, "PDARepBuyerMande" BOOLEAN DEFAULT 1, "PDARepMotalebat" BOOLEAN DEFAULT 1, "PDARepReturnCheck" BOOLEAN DEFAULT 1, "PDARepVisitor" BOOLEAN DEFAULT 1, "PDARepCustomerOrder" BOOLEAN DEFAULT 1, "PDARepAgeActivity" BOOLEAN DEFAULT 1, "DeviceId" TEXT DEFAULT '', "Kind" INTEGER DEFAULT 0, "CodeVizitor" INTEGER DEFAULT 0);
CREATE TABLE "Vizitor" ("NoF" INTEGER DEFAULT 0, "NameF" TEXT DEFAULT '', "Vaz" BOOLEAN DEFAULT 0);
CREATE TABLE "VizitorList" ("NOF" INTEGER DEFAULT 0, "NameF" TEXT DEFAULT '', "Vaz" BOOLEAN DEFAULT 0);
CREATE TABLE "tblPriceKind" ("CodeP" INTEGER DEFAULT 0, "NameP" TEXT DEFAULT '', "Kind" INTEGER DEFAULT 0, "Maliat" INTEGER DEFAULT 0);

CREATE TABLE ApkVersion (Name TEXT PRIMARY KEY, Version TEXT);
CREATE TABLE ApkLog (Id INTEGER PRIMARY KEY, Tel TEXT, UserId TEXT, UserTypeId TEXT, Apk TEXT, Token TEXT, Error TEXT, DeviceId TEXT, At INTEGER);
CREATE TABLE CallLog (Id INTEGER PRIMARY KEY, At INTEGER, Service TEXT, Method TEXT, Params TEXT);
CREATE TABLE Stock (NOF INTEGER, Code TEXT, AllT INTEGER, PRIMARY KEY (NOF, Code));
CREATE TABLE OrderM (Number INTEGER PRIMARY KEY, NOF INTEGER, BuyerCode TEXT DEFAULT '', DateF TEXT DEFAULT '', Time TEXT DEFAULT '', Vaz INTEGER DEFAULT 0, GHK INTEGER DEFAULT 0, NP TEXT DEFAULT '', Comment TEXT DEFAULT '', CodeSF INTEGER DEFAULT 0, FactorNo INTEGER DEFAULT 0, Price INTEGER DEFAULT 0, TMTF INTEGER DEFAULT 0, Maliat INTEGER DEFAULT 0, PriceP INTEGER DEFAULT 0, DeviceId TEXT DEFAULT '');
CREATE TABLE OrderD (Number INTEGER, Code TEXT, MasterT REAL DEFAULT 0, SlaveT REAL DEFAULT 0, AllT REAL DEFAULT 0, SlavePrice INTEGER DEFAULT 0, Price INTEGER DEFAULT 0, TF REAL DEFAULT 0, MTF INTEGER DEFAULT 0, MGP INTEGER DEFAULT 0, Maliat INTEGER DEFAULT 0, Avarez INTEGER DEFAULT 0, KindJ INTEGER DEFAULT 0, PromotionInfo TEXT DEFAULT '');
CREATE TABLE ReturnM (Id INTEGER PRIMARY KEY, Moen INTEGER, MoenName TEXT, BuyerCode TEXT, DateF TEXT, Price INTEGER, PriceP INTEGER, PriceB INTEGER, PriceM INTEGER, Vaz TEXT, ReturnReason TEXT, Masir TEXT, MSNO TEXT, NumberBf TEXT, IsWast TEXT, IsTotalReturn TEXT, SaleType TEXT, NoVAT TEXT, DeviceId TEXT);
CREATE TABLE ReturnD (ReturnId INTEGER, Code TEXT, Name TEXT, MasterT REAL, SlaveT REAL, AllT REAL, SlavePrice REAL, TF REAL, MTF REAL, PromotionNo TEXT, MTF1 REAL, TF1 REAL, KindJ TEXT, MGP REAL, Maliat REAL, Avarez REAL, IsMaliat TEXT, Price REAL, ReturnLicenseNumber TEXT);
CREATE TABLE Cheque (Id INTEGER PRIMARY KEY, numberchek TEXT, Price INTEGER, Bank TEXT, datein TEXT, dater TEXT, sharh TEXT, NOV TEXT, Tafsily TEXT, Tafsilyname TEXT, Moen TEXT, MoenName TEXT, At INTEGER);
CREATE TABLE BuyerLocation (Id INTEGER PRIMARY KEY, BuyerCode TEXT, Lat TEXT, Long TEXT, Code TEXT, Type TEXT, At INTEGER);
CREATE TABLE BuyerChange (Id INTEGER PRIMARY KEY, BuyerCode TEXT, Codekarbar TEXT, Params TEXT, At INTEGER);
CREATE TABLE NewBuyer (ServerId INTEGER PRIMARY KEY, CityCode INTEGER DEFAULT 0, MasirCode INTEGER DEFAULT 0, GHK INTEGER DEFAULT -1, AccountNumbers TEXT DEFAULT '', Vaz INTEGER DEFAULT 0, FirstName TEXT DEFAULT '', SurName TEXT DEFAULT '', SKH TEXT DEFAULT '', AddB TEXT DEFAULT '', KindM INTEGER DEFAULT 0, CodeSF INTEGER DEFAULT 0, TBLO TEXT DEFAULT '', Tel TEXT DEFAULT '', Fax TEXT DEFAULT '', Mobile TEXT DEFAULT '', CodeAG TEXT DEFAULT '', ComNo TEXT DEFAULT '', PostalCode TEXT DEFAULT '', CodeF INTEGER DEFAULT 0, NameF TEXT DEFAULT '', NP TEXT DEFAULT '', Tozeh TEXT DEFAULT '', X TEXT DEFAULT '0', Y TEXT DEFAULT '0', SourceData TEXT DEFAULT '');
CREATE TABLE Promotion (CodeT INTEGER PRIMARY KEY, Kind INTEGER, JKind INTEGER DEFAULT 0, Code TEXT, MinAllT REAL, GiftCode TEXT DEFAULT '', GiftTJ INTEGER DEFAULT 0, DT REAL DEFAULT 0);
CREATE TABLE Visit (Id INTEGER PRIMARY KEY, NOF INTEGER, BuyerCode TEXT, DateF TEXT, StartTime TEXT, EndTime TEXT, Json TEXT DEFAULT '');
CREATE TABLE GpsPoint (Id INTEGER PRIMARY KEY, CodeV INTEGER, Lat TEXT, Lng TEXT, Speed TEXT, Counter TEXT, GpsTicks TEXT, Ticks INTEGER, RcvDate TEXT, RcvTime TEXT, Reason TEXT, RoleTypeId TEXT, Sat TEXT, Accuracy TEXT, DeviceId TEXT, DateF TEXT, Time TEXT);
CREATE TABLE Upload (Id INTEGER PRIMARY KEY, Name TEXT, Folder TEXT, Size INTEGER, At INTEGER);
CREATE TABLE Sms (Id INTEGER PRIMARY KEY, FromNumber TEXT, ToNumbers TEXT, Message TEXT, At INTEGER);

-- Users: the phone-less row is the admin (its UserId is the admin password); a user logs in first with the phone
-- number and Key. Types: 1 order-taker, 2 distributor, 3 supervisor. DeviceId stays empty.
INSERT INTO Users (UserId, Tel, Key, Type, Name, CodeVizitor) VALUES (9990, '', '', '', '', 0);
INSERT INTO Users (UserId, Tel, Key, Type, Name, CodeVizitor, SendPermission, CodeA) VALUES
 (101, '09121110101', '1234', '1', 'علي رضايي', 101, 1, '101'),
 (102, '09121110102', '5678', '1', 'مريم احمدي', 102, 1, '102'),
 (201, '09121110201', '2222', '2', 'حسن کريمي', 201, 1, '201'),
 (301, '09121110301', '3333', '3', 'سارا محمدي', 301, 1, '301');
-- A hot-sale visitor (van sales): sells and takes returns from the van; the server has started his day (Sys IsStarted).
INSERT INTO Users (UserId, Tel, Key, Type, Name, CodeVizitor, SendPermission, CodeA, HotSale) VALUES
 (103, '09121110103', '4444', '1', 'رضا قاسمي', 103, 1, '103', 1);
INSERT INTO Personnel (PersonnelId, Name, Tel, VisitorCode, Channel, UserTypeId, ServerName, ParentId) VALUES
 (100301, 'سارا محمدي', '09121110301', '301', '1', 3, '', 0),
 (100101, 'علي رضايي', '09121110101', '101', '1', 1, '', 100301),
 (100102, 'مريم احمدي', '09121110102', '102', '1', 1, '', 100301),
 (100201, 'حسن کريمي', '09121110201', '201', '1', 2, '', 100301);
INSERT INTO Vizitor (NoF, NameF, Vaz) VALUES (101, 'علي رضايي', 1), (102, 'مريم احمدي', 1), (201, 'حسن کريمي', 1);
INSERT INTO VizitorList (NOF, NameF, Vaz) VALUES (101, 'علي رضايي', 1), (102, 'مريم احمدي', 1), (201, 'حسن کريمي', 1);
INSERT INTO TblSF (CodeSF, NameSF, Tel) VALUES (301, 'سارا محمدي', '09121110301');

INSERT INTO Sys (SysDesc, Value) VALUES
 ('CompanyName', 'پخش نمونه'), ('IsStarted', '1'), ('CompanyTel', '02188001122'), ('CompanyAddress', 'تهران، خيابان آزادي'), ('Slogan', ''),
 ('WebServiceIP', ''), ('WebServicePort', ''), ('GPSIpAddress', ''), ('GPSPort', ''), ('FTPServer', ''), ('FtpPort', ''),
 ('FTPPath', 'pda'), ('FTPUser', 'vision'), ('FTPPass', 'vision'),
 ('FTPServerDwlInvoice', ''), ('FTPUserDwlInvoice', 'vision'), ('FTPPassDwlInvoice', 'vision'),
 ('SMSUrl', ''), ('SMSServer', '30001234'), ('SMSServerID', 'smsuser'), ('SMSServerPass', 'smspass'), ('PdaSMSText', ''),
 ('HotSale', '0'), ('MaliatPerc', '9'), ('AvarezPerc', '0'), ('TollKind', '0'), ('PointAuthority', '0'),
 ('UpdateTime', ''), ('SendTypeAnd', 'GPRS'), ('MustVisitAll', '0'), ('MustSendOrder', '0'), ('PDAIsBuyerChange', '1'),
 ('OrderAtbar', '0'), ('PDAVizitorTour', '0'), ('PDADisc', '1'), ('PDACredit', '0'), ('PdaSaveOrderCreditCash', '0'),
 ('IsPrintDelivery', '0'), ('PdaReturnLicense', '0'), ('InsRetInvoiceVaz', '0'), ('CashDisKind', '0'), ('PDAStock', '1'),
 ('ForceUpdateData', '0'), ('DiffCashCheque', '0'), ('GPSStartTime', '08:00'), ('GPSEndTime', '20:00'), ('GPSPriodTime', '3'),
 ('PDADistanceControl', '0'), ('DistanceAccuracy', '100'), ('ControlDistanceExpect', '0'), ('PdaSendDateTimeType', '0'),
 ('PdaNotSaveCashOrder', '0'), ('PDABuyerFactorDuration', '30'), ('PdaPayType', '0'), ('PdaCashVisitBlackList', '0'),
 ('PdaBuyerFactorCount', '3'), ('PdaGpsOrderControl', '0'), ('PDAViewStock', '1'),
 ('PdaShowProduct', '1'), ('PdaPayBuyerType', '0'), ('PdaPromotionMandatory', '0'), ('PdaSaveOrderCodeAgRole', '0'),
 ('PdaVisitSort', '0'), ('PDAIsBuyerLocation', '0'), ('BuyerMustFields', ''), ('GetLastStockHotSale', '0'),
 ('PdaEditAfterPrint', '0'), ('EditAfterPrint', '0'), ('PdaMinVisitTime', '0'), ('AcceptBuyerPerSupervisior', '1'),
 ('PdaSaveOrderMoreOne', '1'), ('ChangePriceKind', '0'), ('PdaPrintForm', '1'), ('VizitStartTime', '08:00'),
 ('VizitEndTime', '20:00'), ('PdaPrintType', '1'), ('CashDisCtrlMamor', '0'), ('DisplayKalaList', '0'), ('PdaPrinterType', ''),
 ('PdaPrinterSize', '3'), ('PdaPrinter3InchType', '1'), ('PdaPrintInvoiceDist', '0'), ('CreditState', '0'), ('PriceKindCynoDor', '1');

INSERT INTO ApkVersion (Name, Version) VALUES ('PersonalTracker', '3.5.4'), ('PocketPcOnline', '2.0.1016'), ('Vision', '2.0.1016');

INSERT INTO City (CityCode, CityName) VALUES (1, 'تهران'), (2, 'کرج');
INSERT INTO tblPriceKind (CodeP, NameP, Kind, Maliat) VALUES (1, 'قيمت عمده', 1, 1), (2, 'قيمت خرده', 1, 1);
INSERT INTO Moen (CodeT, NameT) VALUES (1, 'توليدي البرز'), (2, 'صنايع غذايي پارس');
INSERT INTO GorohK (CodeG, NameG) VALUES (10, 'لبنيات'), (20, 'نوشيدني'), (30, 'تنقلات');
INSERT INTO GorohKhierarchy (NameG, Codeg, LevelH, ParentId) VALUES ('لبنيات', '10', 1, '0'), ('نوشيدني', '20', 1, '0'), ('تنقلات', '30', 1, '0');
INSERT INTO Sanf (CodeSF, NameSF, Color, Hf) VALUES (1, 'سوپرمارکت', '120', 0), (2, 'هايپرمارکت', '200', 0);
INSERT INTO TblNP (CodeN, NameN) VALUES (1, 'نقدي'), (2, 'چکي'), (3, 'اعتباري');
INSERT INTO TblReturnReason (CodeR, NameR) VALUES (1, 'تاريخ گذشته'), (2, 'آسيب ديده');
INSERT INTO PdaNotOrdedReason (Id, Name, Sequence) VALUES (1, 'موجودي کافي است', 1), (2, 'مغازه بسته بود', 2);
INSERT INTO PdaSupervisorVizitResult (ResultCode, ResultName) VALUES (1, 'مطلوب'), (2, 'نياز به پيگيري');
INSERT INTO UnauthorizedSoftware (Code, PackageName, IsValid) VALUES (1, 'com.lexa.fakegps', 'False');
INSERT INTO CodeAuto (Sharh, Inx) VALUES ('بانک ملي', 1), ('بانک ملت', 2), ('بانک صادرات', 3);
INSERT INTO BuyerDefinition (DefinitionName) VALUES ('مشتري عادي');
INSERT INTO Khoroj (NOKH, Tozih) VALUES (1, 'بار صبح');
-- Promotions: one chips free per 24 milk ordered; 5% off water from 12 bottles.
INSERT INTO Promotion (CodeT, Kind, Code, MinAllT, GiftCode, GiftTJ, DT) VALUES (301, 1, '1', 24, '7', 1, 0), (302, 2, '5', 12, '', 0, 5);
INSERT INTO Setting (ftime, ttime, Time) VALUES ('08:00', '20:00', 0);

-- Products: PriceF and Pricef1..12 are the price groups; Mbna units make a carton; Vazn in grams.
INSERT INTO Kala (Code, Name, barcode, PriceF, CodeMoen, RunDate, ExpireDate, ModatKhorde, ModatOmde, Mbna, Gorohk, ImageCode, Vazn, MaliatPerc, AvarezPerc, Channel,
 Pricef1, Pricef2, Pricef3, Pricef4, Pricef5, Pricef6, Pricef7, Pricef8, Pricef9, Pricef10, Pricef11, Pricef12) VALUES
 ('1', 'شير کم چرب ۱ ليتري', '6260000000011', '45000', '1', '1404/01/10', '1404/04/10', 30, 45, 12, '10', '1', 1000, '9', '0', '1', '45000', '43000', '45000', '45000', '45000', '45000', '45000', '45000', '45000', '45000', '45000', '45000'),
 ('2', 'ماست ۹۰۰ گرمي', '6260000000028', '62000', '1', '1404/01/10', '1404/03/10', 30, 45, 6, '10', '2', 900, '9', '0', '1', '62000', '60000', '62000', '62000', '62000', '62000', '62000', '62000', '62000', '62000', '62000', '62000'),
 ('3', 'پنير سفيد ۴۰۰ گرمي', '6260000000035', '98000', '1', '1404/01/10', '1404/06/10', 30, 45, 12, '10', '3', 400, '9', '0', '1', '98000', '95000', '98000', '98000', '98000', '98000', '98000', '98000', '98000', '98000', '98000', '98000'),
 ('4', 'دوغ ۱.۵ ليتري', '6260000000042', '38000', '1', '1404/01/10', '1404/05/10', 30, 45, 6, '20', '4', 1500, '9', '0', '1', '38000', '36000', '38000', '38000', '38000', '38000', '38000', '38000', '38000', '38000', '38000', '38000'),
 ('5', 'آب معدني ۱.۵ ليتري', '6260000000059', '12000', '2', '1404/01/10', '1405/01/10', 30, 45, 6, '20', '5', 1500, '9', '0', '1', '12000', '11000', '12000', '12000', '12000', '12000', '12000', '12000', '12000', '12000', '12000', '12000'),
 ('6', 'آبميوه پرتقال ۱ ليتري', '6260000000066', '55000', '2', '1404/01/10', '1404/10/10', 30, 45, 12, '20', '6', 1000, '9', '0', '1', '55000', '52000', '55000', '55000', '55000', '55000', '55000', '55000', '55000', '55000', '55000', '55000'),
 ('7', 'چيپس ساده ۶۰ گرمي', '6260000000073', '25000', '2', '1404/01/10', '1404/09/10', 30, 45, 24, '30', '7', 60, '9', '0', '1', '25000', '24000', '25000', '25000', '25000', '25000', '25000', '25000', '25000', '25000', '25000', '25000'),
 ('8', 'بيسکويت کرمدار', '6260000000080', '18000', '2', '1404/01/10', '1404/12/10', 30, 45, 24, '30', '8', 150, '9', '0', '1', '18000', '17000', '18000', '18000', '18000', '18000', '18000', '18000', '18000', '18000', '18000', '18000');
-- Products the buyers may send back (all but 8).
UPDATE Kala SET DispatchReturn = 1 WHERE Code <> '8';
INSERT INTO KalaBF (Code, PriceF) VALUES ('1', '45000'), ('2', '62000'), ('3', '98000'), ('4', '38000'), ('5', '12000'), ('6', '55000'), ('7', '25000'), ('8', '18000');
-- Stock in units: NOF 0 is the central store, others a visitor's or distributor's own; product 8 is kept by none.
INSERT INTO Stock (NOF, Code, AllT) VALUES (0, '1', 600), (0, '2', 240), (0, '3', 180), (0, '4', 300), (0, '5', 900), (0, '6', 240), (0, '7', 480),
 (201, '1', 120), (201, '2', 36), (201, '4', 60), (201, '5', 150);

-- Routes and buyers (IsTour '1': on the visitor's tour today)
INSERT INTO Masir (CodeM, NameM, Tozeh, IsTour, OrderRadius, CodeV) VALUES
 ('1', 'مسير مرکز شهر', 'شنبه', '1', 200, 101), ('2', 'مسير غرب', 'يکشنبه', '0', 200, 101),
 ('3', 'مسير شرق', 'دوشنبه', '0', 200, 102), ('4', 'مسير پخش کرج', 'سه شنبه', '1', 300, 201),
 ('5', 'مسير فروش گرم', 'چهارشنبه', '0', 200, 103);
INSERT INTO Buyer (Id, BuyerCode, Name, FirstName, SurName, Tblo, AddB, Tel, Mobile, CityCode, CityName, Masir, Lat, Long, CodeSF, Ghk, GhkName, KindM, KindName, SKH, NP, CodeAg, ChequeCredit, Atbar, Mandeh, PostalCode, ClassName, ComNo, NationalCode, PdaMinVisitTime, DateF) VALUES
 (1, '1001', 'محمد حسيني', 'محمد', 'حسيني', 'سوپر حسيني', 'تهران، خيابان انقلاب، پلاک ۱۲', '02166001001', '09350001001', '1', 'تهران', '1', '35.7005', '51.3910', '301', '1', 'قيمت عمده', 1, 'حقيقي', 1, '1', '1', '50000000', '100000000', '1250000', '1415000001', 'A', '', '0010000001', 0, '1403/05/01'),
 (2, '1002', 'رضا موسوي', 'رضا', 'موسوي', 'فروشگاه موسوي', 'تهران، خيابان وليعصر، پلاک ۳۰', '02188001002', '09350001002', '1', 'تهران', '1', '35.7150', '51.4050', '301', '1', 'قيمت عمده', 1, 'حقيقي', 1, '1', '1', '30000000', '60000000', '0', '1415000002', 'B', '', '0010000002', 0, '1403/06/01'),
 (3, '1003', 'نرگس کاظمي', 'نرگس', 'کاظمي', 'سوپر نرگس', 'تهران، صادقيه، پلاک ۵', '02144001003', '09350001003', '1', 'تهران', '2', '35.7200', '51.3350', '301', '2', 'قيمت خرده', 1, 'حقيقي', 1, '1', '1', '20000000', '40000000', '430000', '1415000003', 'B', '', '0010000003', 0, '1403/07/01'),
 (4, '1004', 'فروشگاه زنجيره اي آفتاب', 'آفتاب', 'فروشگاه', 'هايپر آفتاب', 'تهران، پونک، پلاک ۸', '02144001004', '09350001004', '1', 'تهران', '2', '35.7600', '51.3300', '301', '1', 'قيمت عمده', 2, 'حقوقي', 2, '2', '1', '90000000', '200000000', '0', '1415000004', 'A', '10100001', '', 0, '1403/07/15'),
 (5, '1005', 'حميد صادقي', 'حميد', 'صادقي', 'سوپر صادقي', 'تهران، تهرانپارس، پلاک ۲', '02177001005', '09350001005', '1', 'تهران', '3', '35.7300', '51.5300', '301', '1', 'قيمت عمده', 1, 'حقيقي', 1, '1', '1', '25000000', '50000000', '0', '1415000005', 'C', '', '0010000005', 0, '1403/08/01'),
 (6, '1006', 'زهرا نوري', 'زهرا', 'نوري', 'سوپر نوري', 'تهران، نارمک، پلاک ۴۴', '02177001006', '09350001006', '1', 'تهران', '3', '35.7450', '51.5050', '301', '2', 'قيمت خرده', 1, 'حقيقي', 1, '1', '1', '15000000', '30000000', '275000', '1415000006', 'C', '', '0010000006', 0, '1403/08/10'),
 (7, '1007', 'مجيد عباسي', 'مجيد', 'عباسي', 'سوپر عباسي', 'کرج، گوهردشت، پلاک ۹', '02634001007', '09350001007', '2', 'کرج', '4', '35.8350', '50.9600', '301', '1', 'قيمت عمده', 1, 'حقيقي', 1, '1', '1', '20000000', '40000000', '0', '3115000007', 'B', '', '0010000007', 0, '1403/09/01'),
 (8, '1008', 'ليلا جعفري', 'ليلا', 'جعفري', 'سوپر ليلا', 'کرج، عظيميه، پلاک ۱۷', '02634001008', '09350001008', '2', 'کرج', '4', '35.8400', '50.9900', '301', '1', 'قيمت عمده', 1, 'حقيقي', 1, '1', '1', '20000000', '40000000', '0', '3115000008', 'B', '', '0010000008', 0, '1403/09/05'),
 (9, '1009', 'امير نادري', 'امير', 'نادري', 'سوپر نادري', 'تهران، خيابان انقلاب، پلاک ۹۰', '02166001009', '09350001009', '1', 'تهران', '5', '35.7005', '51.3910', '301', '1', 'قيمت عمده', 1, 'حقيقي', 1, '1', '1', '50000000', '100000000', '1250000', '1415000009', 'A', '', '0010000009', 0, '1403/05/01');

-- BTC: the longest term in days of a cheque the buyer may give (-1: no limit)
UPDATE Buyer SET BTC = '90';
UPDATE Buyer SET BTC = '-1' WHERE BuyerCode = '1004';
-- CommericalRole: the buyer's commercial role code (orders need it with CodeAg: PdaSaveOrderCodeAgRole 0)
UPDATE Buyer SET CommericalRole = '1' WHERE BuyerCode in ('1001', '1002', '1003', '1004', '1005', '1009');

-- Factors (invoices) with their lines: Price is the gross, PriceD the discount, PriceM the tax, PriceP the payable;
-- a line's Price is its total, SlavePrice the unit price, MTF its discount. Sanf: credit days.
INSERT INTO FactorF (Number, BuyerCode, BuyerName, CodeV, VizitorName, MSNO, Masir, DateF, NP, Price, PriceD, PriceM, PriceP, Status, Send, Sanf, Tozeh, MaliatPerc, AvarezPerc) VALUES
 (5001, '1001', 'محمد حسيني', 101, 'علي رضايي', 7001, '1', '1404/01/20', '1', 1272000, 0, 114480, 1386480, 1, 1, 30, 'تحويل صبح', '9', '0'),
 (5002, '1001', 'محمد حسيني', 101, 'علي رضايي', 7002, '1', '1404/02/05', '2', 1116000, 20000, 98640, 1194640, 1, 1, 45, '', '9', '0'),
 (5003, '1001', 'محمد حسيني', 101, 'علي رضايي', 7003, '1', '1404/02/25', '1', 548000, 0, 49320, 597320, 1, 1, 30, '', '9', '0'),
 (5004, '1002', 'رضا موسوي', 101, 'علي رضايي', 7004, '1', '1404/02/10', '1', 1176000, 0, 105840, 1281840, 1, 1, 30, '', '9', '0'),
 (5005, '1003', 'نرگس کاظمي', 101, 'علي رضايي', 7005, '2', '1404/02/12', '2', 592000, 0, 53280, 645280, 1, 1, 60, 'چک يک ماهه', '9', '0'),
 (5006, '1005', 'حميد صادقي', 102, 'مريم احمدي', 7006, '3', '1404/02/14', '1', 1320000, 0, 118800, 1438800, 1, 1, 30, '', '9', '0'),
 (5007, '1007', 'مجيد عباسي', 101, 'علي رضايي', 7007, '4', '1404/03/01', '1', 1458000, 0, 131220, 1589220, 0, 0, 30, 'پخش', '9', '0'),
 (5008, '1008', 'ليلا جعفري', 102, 'مريم احمدي', 7008, '4', '1404/03/01', '1', 432000, 0, 38880, 470880, 0, 0, 30, 'پخش', '9', '0'),
 (5009, '1009', 'امير نادري', 103, 'رضا قاسمي', 7009, '5', '1404/03/05', '1', 1260000, 0, 113400, 1373400, 1, 1, 30, '', '9', '0');
INSERT INTO GrKala (Number, Code, Name, MasterT, SlaveT, AllT, SlavePrice, Price, MTF, Maliat, MaliatPerc, Avarez, AvarezPerc, IsMaliat, KindJ) VALUES
 (5001, 1, 'شير کم چرب ۱ ليتري', 2, 0, 24, 45000, 1080000, 0, 97200, '9', 0, '0', 1, 0),
 (5001, 5, 'آب معدني ۱.۵ ليتري', 2, 4, 16, 12000, 192000, 0, 17280, '9', 0, '0', 1, 0),
 (5002, 2, 'ماست ۹۰۰ گرمي', 3, 0, 18, 62000, 1116000, 20000, 98640, '9', 0, '0', 1, 0),
 (5003, 6, 'آبميوه پرتقال ۱ ليتري', 0, 6, 6, 55000, 330000, 0, 29700, '9', 0, '0', 1, 0),
 (5003, 7, 'چيپس ساده ۶۰ گرمي', 0, 8, 8, 25000, 200000, 0, 18000, '9', 0, '0', 1, 0),
 (5003, 8, 'بيسکويت کرمدار', 0, 1, 1, 18000, 18000, 0, 1620, '9', 0, '0', 1, 0),
 (5004, 3, 'پنير سفيد ۴۰۰ گرمي', 1, 0, 12, 98000, 1176000, 0, 105840, '9', 0, '0', 1, 0),
 (5005, 4, 'دوغ ۱.۵ ليتري', 2, 2, 14, 38000, 532000, 0, 47880, '9', 0, '0', 1, 0),
 (5005, 5, 'آب معدني ۱.۵ ليتري', 0, 5, 5, 12000, 60000, 0, 5400, '9', 0, '0', 1, 0),
 (5006, 6, 'آبميوه پرتقال ۱ ليتري', 2, 0, 24, 55000, 1320000, 0, 118800, '9', 0, '0', 1, 0),
 (5007, 1, 'شير کم چرب ۱ ليتري', 2, 0, 24, 45000, 1080000, 0, 97200, '9', 0, '0', 1, 0),
 (5007, 4, 'دوغ ۱.۵ ليتري', 1, 0, 6, 38000, 228000, 0, 20520, '9', 0, '0', 1, 0),
 (5007, 5, 'آب معدني ۱.۵ ليتري', 2, 0, 12, 12500, 150000, 0, 13500, '9', 0, '0', 1, 0),
 (5008, 7, 'چيپس ساده ۶۰ گرمي', 0, 12, 12, 25000, 300000, 0, 27000, '9', 0, '0', 1, 0),
 (5008, 8, 'بيسکويت کرمدار', 0, 8, 8, 16500, 132000, 0, 11880, '9', 0, '0', 1, 0),
 (5009, 1, 'شير کم چرب ۱ ليتري', 2, 0, 24, 45000, 1080000, 0, 97200, '9', 0, '0', 1, 0),
 (5009, 5, 'آب معدني ۱.۵ ليتري', 2, 3, 15, 12000, 180000, 0, 16200, '9', 0, '0', 1, 0),
 (5009, 7, 'چيپس ساده ۶۰ گرمي', 0, 1, 1, 25000, 0, 0, 0, '9', 0, '0', 0, 1);

-- The visitors' factors were delivered (CycleType D): their buyers may return goods against them.
UPDATE FactorF SET CycleType = 'D' WHERE CodeV IN (101, 102, 103) AND Status = 1;
-- The distributor's route-4 factors are out for delivery on loads 7007 and 7008.
UPDATE FactorF SET CycleType = 'D' WHERE Masir = '4';
INSERT INTO Khoroj (NOKH, Tozih) VALUES (7007, 'بار کرج ۱'), (7008, 'بار کرج ۲');
-- Buyer accounts: Bedahkar debit, bestankar credit
INSERT INTO BuyerAccount (BuyerCode, DateG, Kind, Num, RowNum, Bedahkar, bestankar, VisitorName, VisitorCode) VALUES
 ('1001', '1404/01/20', 'فاکتور فروش', '5001', 1, '1386480', '0', 'علي رضايي', '101'),
 ('1001', '1404/01/28', 'دريافت نقدي', '9101', 2, '0', '1386480', 'علي رضايي', '101'),
 ('1001', '1404/02/05', 'فاکتور فروش', '5002', 3, '1194640', '0', 'علي رضايي', '101'),
 ('1001', '1404/02/25', 'فاکتور فروش', '5003', 4, '597320', '0', 'علي رضايي', '101'),
 ('1001', '1404/02/28', 'دريافت چک', '9102', 5, '0', '533260', 'علي رضايي', '101'),
 ('1002', '1404/02/10', 'فاکتور فروش', '5004', 1, '1281840', '0', 'علي رضايي', '101'),
 ('1002', '1404/02/20', 'دريافت نقدي', '9103', 2, '0', '1281840', 'علي رضايي', '101'),
 ('1003', '1404/02/12', 'فاکتور فروش', '5005', 1, '645280', '0', 'علي رضايي', '101'),
 ('1005', '1404/02/14', 'فاکتور فروش', '5006', 1, '1438800', '0', 'مريم احمدي', '102');
INSERT INTO BuyerCheck (BuyerCode, MD, NumberChek, DateIn, DateR, Kind, Price, MoenName) VALUES
 ('1001', 9102, '778899', '1404/02/28', '1404/03/28', 1, 533260, 'علي رضايي'),
 ('1003', 9104, '445566', '1404/01/15', '1404/02/15', 2, 300000, 'علي رضايي'),
 ('1002', 250000, '990011', '1404/01/10', '1404/02/10', 4, 400000, 'علي رضايي');
-- BuyerOutStanding and returned cheques (Kind 4): MD is what is still unpaid of Price
INSERT INTO BuyerOutStanding (BuyerCode, BuyerName, MD, Price, MoenName, Moen, Number, DateF, DateP, CodeK, NameK, CodeM, NameM) VALUES
 ('1001', 'محمد حسيني', 652680, 1194640, 'علي رضايي', '101', '5002', '1404/02/05', '1404/03/20', '2', 'ماست ۹۰۰ گرمي', '1', 'مسير مرکز شهر'),
 ('1001', 'محمد حسيني', 597320, 597320, 'علي رضايي', '101', '5003', '1404/02/25', '1404/03/25', '6', 'آبميوه پرتقال ۱ ليتري', '1', 'مسير مرکز شهر'),
 ('1003', 'نرگس کاظمي', 430000, 645280, 'علي رضايي', '101', '5005', '1404/02/12', '1404/04/12', '4', 'دوغ ۱.۵ ليتري', '2', 'مسير غرب');
INSERT INTO BuyerAccountInfo (BuyerCode, Bank, Nov, Vaz) VALUES ('1001', 'بانک ملي', '0101010101', 1), ('1004', 'بانک ملت', '0202020202', 1);

-- Orders the visitors sent (Vaz 0 open, 1 accepted, 2 invoiced, 4 cancelled), with a day of visits and GPS points
INSERT INTO OrderM (Number, NOF, BuyerCode, DateF, Time, Vaz, GHK, NP, Comment, CodeSF, FactorNo, Price, TMTF, Maliat, PriceP) VALUES
 (8001, 101, '1001', '1404/02/15', '09:40:00', 2, 1, '1', '', 301, 5002, 1116000, 20000, 98640, 1194640),
 (8002, 101, '1002', '1404/02/15', '10:25:00', 1, 1, '1', 'تحويل فوري', 301, 0, 540000, 0, 48600, 588600),
 (8003, 101, '1003', '1404/02/15', '12:10:00', 0, 2, '2', '', 301, 0, 456000, 0, 41040, 497040),
 (8004, 102, '1005', '1404/02/16', '11:00:00', 0, 1, '1', '', 301, 0, 660000, 0, 59400, 719400);
INSERT INTO OrderD (Number, Code, MasterT, SlaveT, AllT, SlavePrice, Price, MTF, Maliat, Avarez) VALUES
 (8001, '2', 3, 0, 18, 62000, 1116000, 20000, 98640, 0),
 (8002, '1', 1, 0, 12, 45000, 540000, 0, 48600, 0),
 (8003, '4', 2, 0, 12, 38000, 456000, 0, 41040, 0),
 (8004, '6', 1, 0, 12, 55000, 660000, 0, 59400, 0);
INSERT INTO Visit (NOF, BuyerCode, DateF, StartTime, EndTime) VALUES
 (101, '1001', '1404/02/15', '09:30:00', '09:45:00'), (101, '1002', '1404/02/15', '10:15:00', '10:30:00'),
 (101, '1003', '1404/02/15', '12:00:00', '12:20:00'), (101, '1004', '1404/02/15', '13:00:00', '13:10:00');
INSERT INTO GpsPoint (CodeV, Lat, Lng, Speed, DateF, Time, RcvDate, RcvTime, Ticks) VALUES
 (101, '35.7005', '51.3910', '0', '1404/02/15', '09:35:00', '1404/02/15', '09:35:00', 0),
 (101, '35.7080', '51.3980', '30', '1404/02/15', '10:00:00', '1404/02/15', '10:00:00', 0),
 (101, '35.7150', '51.4050', '0', '1404/02/15', '10:20:00', '1404/02/15', '10:20:00', 0),
 (101, '35.7200', '51.3350', '0', '1404/02/15', '12:05:00', '1404/02/15', '12:05:00', 0),
 (101, '35.7600', '51.3300', '0', '1404/02/15', '13:05:00', '1404/02/15', '13:05:00', 0);

-- A return the second visitor sent, and new customers waiting for the supervisor
INSERT INTO ReturnM (Id, Moen, MoenName, BuyerCode, DateF, Price, PriceP, PriceB, PriceM, Vaz, ReturnReason, Masir, MSNO, IsWast, IsTotalReturn, SaleType, NoVAT) VALUES
 (1, 102, 'مريم احمدي', '1005', '1404/02/20', 110000, 119900, 0, 9900, '0', '1', '3', '7006', '0', '0', '1', 'False');
INSERT INTO ReturnD (ReturnId, Code, Name, MasterT, SlaveT, AllT, SlavePrice, Price, Maliat, Avarez, KindJ) VALUES
 (1, '6', 'آبميوه پرتقال ۱ ليتري', 0, 2, 2, 55000, 110000, 9900, 0, '0');
INSERT INTO NewBuyer (ServerId, FirstName, SurName, TBLO, AddB, Tel, Mobile, KindM, CodeSF, CodeF, NameF, NP, Tozeh, X, Y, Vaz, SKH, SourceData) VALUES
 (1, 'امير', 'تهراني', 'سوپر امير', 'تهران، شهرک غرب، پلاک ۳', '02188002001', '09350002001', 1, 301, 101, 'علي رضايي', '1', 'مشتري جديد', '51.3700', '35.7580', 0, '1', 'Mobile');

-- Recovery server (UpdateRecoveryActivity): passwords handed out by support, each for one user's data.
CREATE TABLE Recovery (Pass TEXT PRIMARY KEY, Tel TEXT);
INSERT INTO Recovery (Pass, Tel) VALUES ('4321', '09121110101');
