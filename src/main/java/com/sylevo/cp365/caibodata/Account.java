/*
 * Groups twenty-two public String fields for one user, with no methods, so callers read and write
 * them directly and each field stays null until assigned.
 */
package com.sylevo.cp365.caibodata;

public class Account {
    /**
     * Named userId here but userid in LoginData.UserInfoDetailEntity, whose other twelve fields
     * reuse names from this class.
     */
    public String userId;
    public String userMobile;
    public String userName;
    public String nickName;
    public String trueName;
    public String userType;
    public String userIdCardNo;
    public String userStatus;
    public String userPartId;
    public String roleProfessionCode;
    public String departmentsId;
    public String hospital;
    public String skilledSymptom;
    public String overallHeadImg;
    public String certificatePhoto1;
    public String professionName;
    public String userAccountStatus;
    public String firstDepartmentId;
    public String firstDepartmentName;
    public String secondDepartmentId;
    public String secondDepartmentName;
    public String hospitalName;
}
